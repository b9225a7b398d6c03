/*
 * Names a task and carries its WorkManager worker parameters.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.WorkerParameters

interface TapsellTask {
    val taskName: String
    val workerParams: WorkerParameters
}
