/*
 * Reads the host app's version name, version code and manifest meta-data through the package
 * manager.
 */
package ir.dorravo.utils.common

import android.content.Context
import android.os.Build

class ApplicationInfoHelper(private val context: Context) {

    fun getApplicationVersionName(): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @Suppress("DEPRECATION")
    fun getApplicationVersionCode(): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long code also carries the major version; older platforms give only the
        // int code, which is widened here.
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    /**
     * Reads a string from the application's manifest meta-data; null when it is absent.
     */
    fun getManifestMetadata(key: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
            .metaData?.getString(key)
}
