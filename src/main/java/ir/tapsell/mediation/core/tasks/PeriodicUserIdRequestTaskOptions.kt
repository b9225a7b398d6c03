/*
 * Describes the recurring UserIdRequestTask run, which repeats every caller-given interval over a
 * connected network and backs off exponentially from 30 seconds on retry.
 */
package ir.tapsell.mediation.core.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds

class PeriodicUserIdRequestTaskOptions(val interval: Time) : PeriodicTaskOptions() {
    
    /**
     * This equals UserIdRequestTask.TASK_ID, while the one-time options use a different id.
     */
    override fun taskId(): String = "tapsell_user_id_fetch_task"
    
    override fun task() = UserIdRequestTask::class
    
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    
    /**
     * KEEP leaves an already scheduled periodic run with this id untouched, so repeated scheduling
     * does not restart its period.
     */
    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
    
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    
    override fun backoffDelay(): Time = seconds(30L)
    
    override fun repeatInterval(): Time = interval
    
    override fun flexibilityTime(): Time = hours(5L)
    
    override fun maxAttemptsCount(): Int = 5
    
}
