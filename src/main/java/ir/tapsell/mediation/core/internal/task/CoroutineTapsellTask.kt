/*
 * Runs a task as a suspending WorkManager worker. doWork logs the start, awaits perform, maps its
 * TaskResult to a WorkManager Result and logs the outcome. Unlike the callback-based variant, the
 * result is returned directly. A retry becomes a failure once the attempt limit from the input
 * data is reached.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

abstract class CoroutineTapsellTask(
    override val taskName: String,
    context: Context,
    override val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), TapsellTask {

    override suspend fun doWork(): Result {
        // The logged attempt number is one-based, while runAttemptCount starts at 0.
        Tlog.trace(
            LogTag.T_TASK,
            "Task $taskName started",
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString("%task_name"),
            "Attempt" to runAttemptCount + 1
        )

        val result = perform()

        return when (result) {
            TaskResult.Success -> {
                logResult("Success")
                Result.success()
            }
            // With a limit of 3, the third attempt has runAttemptCount 2, so 2 + 1 >= 3 yields
            // failure instead of another retry. Without a limit, every Retry is passed on to
            // WorkManager.
            TaskResult.Retry -> {
                // Give up once the configured maximum number of attempts is reached
                if (inputData.getInt("%max_attempts_count", -1) != -1 &&
                    runAttemptCount + 1 >= inputData.getInt("%max_attempts_count", -1)
                ) {
                    onMaximumRetriesReached()
                    logResult("Failure")
                    Result.failure()
                } else {
                    logResult("Retry")
                    Result.retry()
                }
            }
            is TaskResult.Failure -> {
                // The error carried by Failure is neither logged nor passed on; only the outcome
                // name is recorded.
                logResult("Failure")
                Result.failure()
            }
        }
    }

    private fun logResult(result: String) {
        Tlog.trace(
            LogTag.T_TASK,
            "Task $taskName finished with result $result",
            "Id" to id.toString()
        )
    }

    abstract suspend fun perform(): TaskResult

    sealed interface TaskResult {

        object Success : TaskResult
        object Retry : TaskResult
        /**
         * error defaults to null, so a failure may carry no cause.
         */
        data class Failure(val error: Throwable? = null) : TaskResult
    }

    // A value of -1 means no attempt limit was configured
    val isFinalAttempt: Boolean
        get() {
            val maxAttemptsCount = inputData.getInt("%max_attempts_count", -1)
            return maxAttemptsCount == -1 || runAttemptCount == maxAttemptsCount - 1
        }

    open fun onMaximumRetriesReached() {
        Tlog.warn(
            LogTag.T_TASK,
            "Maximum number of attempts reached for task $taskName, " +
                "the task will be aborted"
        )
    }
}
