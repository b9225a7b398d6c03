/*
 * Callback that queues a one-time config fetch through the scheduler's task scheduler, but only
 * when the user id provider reports a changed user id.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.tasks.OneTimeConfigFetchTaskOptions

internal class ConfigFetchOnUserIdChange(private val scheduler: ConfigCaptureScheduler) : () -> Unit {
    override fun invoke() {
        if (scheduler.userIdProvider.isUserIdChanged()) {
            scheduler.taskScheduler.scheduleTask(OneTimeConfigFetchTaskOptions)
        }
    }
}
