/*
 * Decides where the user id comes from and keeps a periodic refresh task in step with config.
 * captureUserId uses a stored non-empty id at once, or else schedules a one-time request task. It
 * then schedules or cancels the periodic task, and repeats that choice after every config update.
 * updateUserId writes the holder before signalling the lifecycle, so listeners can read the new
 * id.
 */
package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.userIdUpdateEnabled
import ir.tapsell.mediation.core.userIdUpdateInterval
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.tasks.OneTimeUserIdRequestTaskOptions
import ir.tapsell.mediation.core.tasks.PeriodicUserIdRequestTaskOptions

internal class UserIdProvider(
    private val coreLifecycle: CoreLifecycle,
    private val userIdHolder: UserIdHolder,
    private val taskScheduler: TaskScheduler,
    private val config: CoreConfig,
) {

    internal fun captureUserId() {
        val userId = getUserId()
        if (userId != null)
            updateUserId(userId)
        else
            taskScheduler.scheduleTask(OneTimeUserIdRequestTaskOptions)

        scheduleUserIdFetchPeriodicTaskIfEnabled()

        // Registers a listener so that toggling the update flag later reschedules or cancels the
        // periodic task.
        config.onConfigUpdate {
            scheduleUserIdFetchPeriodicTaskIfEnabled()
        }
    }

    private fun scheduleUserIdFetchPeriodicTaskIfEnabled() {
        if (config.userIdUpdateEnabled)
            taskScheduler.schedulePeriodicTask(PeriodicUserIdRequestTaskOptions(config.userIdUpdateInterval))
        else
            taskScheduler.cancelTask("tapsell_user_id_fetch_task")
    }

    internal fun getUserId(): String? =
        userIdHolder.id.takeIf { it.isNotEmpty() }

    fun isUserIdChanged(): Boolean {
        // An empty stored config value becomes null, so two unset ids compare equal rather than
        // changed.
        val oldUserId = config.getString("userId", "").takeIf { it.isNotEmpty() }
        val newUserId: String? = getUserId()
        return newUserId != oldUserId
    }

    internal fun updateUserId(userId: String) {
        userIdHolder.id = userId

        coreLifecycle.userIdAvailable()
    }
}
