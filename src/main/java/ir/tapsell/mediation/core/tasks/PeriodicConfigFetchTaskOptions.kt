/*
 * Describes the recurring ConfigFetchTask run, which repeats every caller-given interval over a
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

class PeriodicConfigFetchTaskOptions(val interval: Time) : PeriodicTaskOptions() {
    
    override fun taskId(): String = "tapsell_config_fetch_task"
    
    override fun task() = ConfigFetchTask::class
    
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    
    /**
     * KEEP leaves existing periodic work with this id in place, so a new interval passed later
     * does not replace a schedule that is already set.
     */
    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
    
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    
    override fun backoffDelay(): Time = seconds(30L)
    
    override fun repeatInterval(): Time = interval
    
    /**
     * With a 24-hour interval, a 5-hour flex lets each run fall between hour 19 and hour 24 of its
     * period.
     */
    override fun flexibilityTime(): Time = hours(5L)
    
    override fun maxAttemptsCount(): Int = 5
    
}
