/*
 * Callback that either asks WorkManager to retry the task or, once the input data's attempt limit
 * is reached, calls the task's onMaximumRetriesReached hook and then the failure action.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

internal class RetryAction(
    private val task: BasicTapsellTask,
    private val failureAction: FailureAction,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        // Give up once the configured maximum number of attempts is reached
        if (task.inputData.getInt("%max_attempts_count", -1) != -1 &&
            task.runAttemptCount + 1 >= task.inputData.getInt("%max_attempts_count", -1)
        ) {
            task.onMaximumRetriesReached()
            // Reusing failureAction keeps the log and result identical to a direct failure.
            failureAction()
        } else {
            task.logResult("Retry")
            completer.set(ListenableWorker.Result.retry())
        }
    }
}
