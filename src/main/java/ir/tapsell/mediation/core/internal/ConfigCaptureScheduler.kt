/*
 * Keeps the periodic config fetch task in step with config: when updates are enabled it schedules
 * a periodic task at the configured interval, otherwise it cancels the task by name. Its fields
 * are public so callback objects can read the scheduler and user id provider.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.configUpdateEnabled
import ir.tapsell.mediation.core.configUpdateInterval
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.tasks.PeriodicConfigFetchTaskOptions
import ir.tapsell.mediation.core.user.UserIdProvider

internal class ConfigCaptureScheduler constructor(
    val taskScheduler: TaskScheduler,
    val config: CoreConfig,
    val lifecycle: CoreLifecycle,
    val userIdProvider: UserIdProvider
) {
    fun initialize() = scheduleConfigCaptureTaskIfEnabled()

    fun scheduleConfigCaptureTaskIfEnabled() {

        if (config.configUpdateEnabled) {
            val period = config.configUpdateInterval
            val options = PeriodicConfigFetchTaskOptions(interval = period)

            taskScheduler.schedulePeriodicTask(options)
        } else {
            // Running this check again after a config change lets turning the flag off stop a
            // fetch task that was scheduled earlier.
            taskScheduler.cancelTask("tapsell_config_fetch_task")
        }
    }
}
