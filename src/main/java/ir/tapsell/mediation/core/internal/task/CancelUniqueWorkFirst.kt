/*
 * Invoking this cancels all WorkManager work under the given unique name, reaching WorkManager
 * through the scheduler's context.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.WorkManager

internal class CancelUniqueWorkFirst(
    private val scheduler: TaskScheduler,
    private val workName: String,
) : Function0<Unit> {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context)
            .cancelUniqueWork(workName)
    }
}
