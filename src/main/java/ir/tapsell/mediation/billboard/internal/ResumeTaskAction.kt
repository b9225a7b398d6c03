package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class ResumeTaskAction(
    private val triggerScheduler: TriggerScheduler,
    private val taskId: String,
) : () -> Unit {
    override fun invoke() {
        val scheduler = triggerScheduler.scheduler
        // Removing the entry first means a repeated resume of the same id does nothing.
        val paused = scheduler.pendingTasks.remove(taskId)
        if (paused != null) {
            val delay = paused.delay
            val runnable = paused.runnable
            // Clears any other state for this id before re-registering it as running, with the
            // stored delay counted from the timer's now().
            scheduler.cancel(taskId)
            scheduler.runningTasks.put(taskId, RunningTask(runnable, scheduler.timer.now(), delay))
            scheduler.timer.schedule(delay, ScheduledTaskRunner(scheduler, taskId))
        }
    }
}
