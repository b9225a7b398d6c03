/*
 * Starts a task when invoked. It first logs the start with the work id, unique name and attempt
 * number. It then hands the task a result object whose success, retry and failure actions resolve
 * the worker's future through the completer.
 */
package ir.tapsell.mediation.core.internal.task

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class StartTaskAction(
    private val task: BasicTapsellTask,
    private val completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<androidx.work.ListenableWorker.Result>,
) :
    kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_TASK, "Task ${task.taskName} started",
            "Work Id" to task.id.toString(), "Unique Name" to
                    task.inputData
                        .getString(
                            "%task_name",
                        ), "Attempt" to (task.runAttemptCount + 1),
        )
        val successAction = SuccessAction(task, completer)
        val failureAction = FailureAction(task, completer)
        // Retry takes the failure action built just above, so that action has to exist first.
        val retryAction = RetryAction(task, failureAction, completer)
        task.perform(TaskResult(successAction, retryAction, failureAction))
    }
}
