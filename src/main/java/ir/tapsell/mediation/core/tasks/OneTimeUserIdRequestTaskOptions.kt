/*
 * Describes a one-shot UserIdRequestTask run that needs a connected network and replaces any
 * pending run with the same id.
 */
package ir.tapsell.mediation.core.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

object OneTimeUserIdRequestTaskOptions : OneTimeTaskOptions() {
    
    override fun taskId(): String = "tapsell_user_id_fetch_one_time_task"
    
    override fun task() = UserIdRequestTask::class
    
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    
    /**
     * With a 30-second base, exponential backoff waits about 30, 60, 120, 240 and 480 seconds
     * between tries.
     */
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    
    override fun backoffDelay(): Time = seconds(30L)
    
    /**
     * This allows 6 attempts, compared with 2 for the one-time config fetch.
     */
    override fun maxAttemptsCount(): Int = 6
    
}
