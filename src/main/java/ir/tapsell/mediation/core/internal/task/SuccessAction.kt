/*
 * Callback that logs success for the task and completes its pending work future with a success
 * result.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

internal class SuccessAction(
    private val task: BasicTapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        task.logResult("Success")
        completer.set(ListenableWorker.Result.success())
    }
}
