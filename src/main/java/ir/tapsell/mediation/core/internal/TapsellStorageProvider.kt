/*
 * Lazily creates one shared TapsellStorage in a companion field, first filling the Moshi and app
 * context holders if they are empty.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.di.AppComponentHolder
import ir.tapsell.mediation.core.di.AppContextHolder
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class TapsellStorageProvider : Provider<TapsellStorage> {

    companion object {
        private var instance: TapsellStorage? = null

        @JvmStatic
        fun storage(): TapsellStorage {
            if (instance == null) {
                if (MoshiHolder.instance == null) {
                    // The new Moshi is stored in its holder, so later readers of the holder get
                    // this same instance.
                    MoshiHolder.instance = TapsellMoshi()
                }
                val moshi = MoshiHolder.instance!!
                if (AppContextHolder.instance == null) {
                    // When no context is stored yet, AppComponentHolder must already be set,
                    // otherwise the !! throws NullPointerException.
                    AppContextHolder.instance = AppComponentHolder.instance!!.context
                }
                val context = AppContextHolder.instance!!
                instance = TapsellStorage(
                    moshi,
                    context
                )
            }
            return instance!!
        }
    }
}
