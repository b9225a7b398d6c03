/*
 * Enqueues a periodic work under a unique name when invoked, building the request from the held
 * builder at that moment.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import kotlin.jvm.internal.Ref

internal class EnqueuePeriodicWorkAction(
    private val scheduler: TaskScheduler,
    private val workName: String,
    private val policy: Ref.ObjectRef<*>,
    private val builder: PeriodicWorkRequest.Builder,
) : Function0<Unit> {
    override operator fun invoke() {
        WorkManager.getInstance(scheduler.context)
            .enqueueUniquePeriodicWork(
                workName,
                policy.element as ExistingPeriodicWorkPolicy,
                builder.build()
            )
    }
}
