package ir.tapsell.mediation.core.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.TapsellExceptionHandler
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Starts the SDK with the app: declared in the manifest, it runs before the first activity.
 */
class TapsellInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        start(context!!)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        private var started = false

        /**
         * Loads each component's initializer by its name, in the listed order; a component whose
         * initializer is not in the app, or whose dependencies are missing, is left out. All the
         * pre-initializations run before the post-initializations. Later calls do nothing.
         */
        @JvmStatic
        @Synchronized
        fun start(context: Context) {
            if (started) return
            started = true
            val appContext = context.applicationContext
            val loaded = mutableListOf<String>()
            val missing = mutableListOf<String>()
            val initializers = TapsellInternals.TAPSELL_COMPONENTS.mapNotNull { descriptor ->
                if (!loaded.containsAll(descriptor.dependencies)) {
                    missing.add(descriptor.name)
                    return@mapNotNull null
                }
                try {
                    (Class.forName(descriptor.initializerClass).getDeclaredConstructor().newInstance()
                        as TapsellComponentInitializer).also { loaded.add(descriptor.name) }
                } catch (e: ClassNotFoundException) {
                    missing.add(descriptor.name)
                    null
                }
            }
            initializers.forEach { it.preInitialize(appContext) }
            val lifecycle = CoreLifecycleHolder.instance!!
            lifecycle.preInitComplete()
            initializers.forEach { it.postInitialize(appContext) }
            lifecycle.postInitComplete()
            TapsellExceptionHandler.installHandler()
            Tlog.debug(LogTag.T_INIT, "Tapsell was initialized.", "Components" to loaded, "Missing" to missing)
        }
    }
}
