/*
 * On each call, asks the trigger scheduler's inner scheduler to cancel the task with this id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class CancelTaskAction3(
    private val triggerScheduler: TriggerScheduler,
    private val taskId: String,
) : () -> Unit {
    override fun invoke() {
        triggerScheduler.scheduler.cancel(taskId)
    }
}
