/*
 * Each invocation cancels every WorkManager work enqueued under the held unique name, using the
 * scheduler's context.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.WorkManager

internal class CancelUniqueWorkSecond(
    private val scheduler: TaskScheduler,
    private val workName: String,
) : Function0<Unit> {
    override operator fun invoke() {
        WorkManager.getInstance(scheduler.context).cancelUniqueWork(workName)
    }
}
