/*
 * Submits a new WorkManagerInitTask with the same shared state to the CPU pool when invoked.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.cpuExecutor

internal class WorkManagerInitScheduler(private val state: CoreLifecycleState) : () -> Unit {
    override fun invoke() {
        cpuExecutor(CoreLifecycleState.cpuPool, WorkManagerInitTask(state))
    }
}
