/*
 * Checks that WorkManager can be obtained for the app context and marks the lifecycle on success.
 * On failure it resubmits itself through WorkManagerInitScheduler, counting attempts in the shared
 * state.
 */
package ir.tapsell.mediation.core

import androidx.work.WorkManager

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WorkManagerInitTask(private val state: CoreLifecycleState) : () -> Unit {
    override fun invoke() {
        try {
            // The result is unused; the call only tests whether WorkManager is initialized and
            // throws if it is not.
            WorkManager.getInstance(state.context)
            Tlog.trace(LogTag.T_INIT, "WorkManager is initialized.")
            state.lifecycle.workManagerInitialized()
        } catch (e: Exception) {
            // Retry a couple of times in case WorkManager gets initialized later, then report the problem
            if (state.retryCount < 2) {
                // Starting from 0, this allows two retries, three attempts in all.
                state.retryCount = state.retryCount + 1
                cpuExecutor(CoreLifecycleState.cpuPool, WorkManagerInitScheduler(state))
            } else {
                Tlog.error(LogTag.T_TAPSELL(), LogTag.T_INIT, "WorkManager is needed by Tapsell library but is not initialized. It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider")
            }
        }
    }
}
