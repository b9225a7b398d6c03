/*
 * Runs the billboard configuration fetch as a background task and returns whatever result the
 * provided fetcher gives.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.throwTapsellException
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetchers
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class BillboardConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardConfigFetch", context, workerParameters) {
    /**
     * Fetches only while a BillboardComponent is registered. Nothing follows throwTapsellException, so
     * that call has to end perform.
     */
    override suspend fun perform(): CoroutineTapsellTask.TaskResult {
        // Without a registered component there is nothing to fetch for, so the task falls through
        // to the error call instead.
        if (TapsellInternals.getComponent(BillboardComponent::class.java) != null) {
            return BillboardConfigFetchers.provide().fetch()
        }
        throwTapsellException("Error trying to retrieve billboard instance in config fetch task")
    }
}
