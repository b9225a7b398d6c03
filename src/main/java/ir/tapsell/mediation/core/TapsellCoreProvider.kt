/*
 * Keeps one process-wide CoreLifecycleState in a companion field. It is built on the first
 * coreLifecycleState call and returned unchanged after that.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.di.AppComponentHolder
import ir.tapsell.mediation.core.di.AppContextHolder
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class TapsellCoreProvider : Provider<CoreLifecycleState> {
    companion object {
        private var instance: CoreLifecycleState? = null

        // Lazily creates the shared state, filling the lifecycle and context holders on first use
        fun coreLifecycleState(): CoreLifecycleState {
            if (instance == null) {
                // An existing holder value is reused; a new CoreLifecycle is created only when
                // none is set.
                if (CoreLifecycleHolder.instance == null) {
                    CoreLifecycleHolder.instance = CoreLifecycle()
                }
                val lifecycle = CoreLifecycleHolder.instance!!
                if (AppContextHolder.instance == null) {
                    // Falls back to the context of AppComponentHolder.instance, which
                    // CoreInitializer.preInitialize sets; if it is unset, the !! throws
                    // NullPointerException.
                    AppContextHolder.instance = AppComponentHolder.instance!!.context
                }
                val context = AppContextHolder.instance!!
                instance = CoreLifecycleState(lifecycle, context)
            }
            return instance!!
        }
    }
}
