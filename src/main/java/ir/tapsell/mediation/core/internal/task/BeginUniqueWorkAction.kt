/*
 * Enqueues a one-time work under a unique name through WorkManager when invoked. The request is
 * built from the held builder at call time, and the policy falls back to KEEP when the options
 * give none.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

internal class BeginUniqueWorkAction(
    private val scheduler: TaskScheduler,
    private val workName: String,
    private val options: OneTimeTaskOptions,
    private val builder: OneTimeWorkRequest.Builder,
) : Function0<Unit> {
    override operator fun invoke() {
        WorkManager.getInstance(scheduler.context)
            .beginUniqueWork(
                workName,
                options.existingWorkPolicy()
                    ?: ExistingWorkPolicy.KEEP,
                builder.build(),
            )
            .enqueue()
    }
}
