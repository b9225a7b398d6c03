/*
 * Enqueues one-time work with no unique name when invoked. Each call builds a new request from the
 * builder, so repeated calls add independent works.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

internal class EnqueueOneTimeWorkAction(
    private val scheduler: TaskScheduler,
    private val builder: OneTimeWorkRequest.Builder,
) : Function0<Unit> {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).enqueue(builder.build())
    }
}
