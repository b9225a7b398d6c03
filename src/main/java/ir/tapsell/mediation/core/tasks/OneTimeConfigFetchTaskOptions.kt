/*
 * Describes a one-shot ConfigFetchTask run that needs a connected network and retries with
 * exponential backoff starting at 30 seconds, for at most 2 attempts.
 */
package ir.tapsell.mediation.core.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

object OneTimeConfigFetchTaskOptions : OneTimeTaskOptions() {
    
    override fun taskId(): String = "tapsell_one_time_config_fetch_task"
    
    override fun task() = ConfigFetchTask::class
    
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    
    /**
     * REPLACE cancels any pending run with the same id and enqueues this one in its place.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    
    override fun backoffDelay(): Time = seconds(30L)
    
    override fun maxAttemptsCount(): Int = 2
    
}
