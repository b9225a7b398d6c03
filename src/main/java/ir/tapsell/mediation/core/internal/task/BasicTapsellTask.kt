/*
 * Runs a task through WorkManager's callback-based worker API. startWork wraps the run in a
 * future, and startTask hands perform to cpuExecutor. perform reports its outcome through a
 * TaskResult whose callbacks log the outcome and set the future's result. The future stays pending
 * until one of those callbacks runs or perform throws. An attempt limit read from the input data
 * decides whether a retry becomes a failure.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

abstract class BasicTapsellTask(
    override val taskName: String,
    context: Context,
    override val workerParams: WorkerParameters
) : ListenableWorker(context, workerParams), TapsellTask {

    internal fun logResult(result: String) {
        Tlog.trace(
            LogTag.T_TASK,
            "Task $taskName finished with result $result",
            "Id" to id.toString()
        )
    }

    /**
     * Any exception thrown by perform before it returns is logged and turned into a failure result
     * for the future.
     */
    private fun startTask(task: BasicTapsellTask, completer: CallbackToFutureAdapter.Completer<Result>) {
        cpuExecutor {
            try {
                task.perform(
                    TaskResult(
                        SuccessAction(task, completer),
                        RetryAction(task, FailureAction(task, completer), completer),
                        FailureAction(task, completer)
                    )
                )
            } catch (e: Exception) {
                Tlog.error(LogTag.T_TASK, "Error in perform task ${task.taskName}", "exception" to e)
                task.logResult("Failure")
                completer.set(Result.failure())
            }
        }
    }

    abstract fun perform(result: TaskResult)

    // A value of -1 means no attempt limit was configured
    val isFinalAttempt: Boolean
        get() {
            val maxAttemptsCount = inputData.getInt("%max_attempts_count", -1)
            // With a limit of 3, runAttemptCount 0 and 1 give false and 2 gives true, which is the
            // same attempt that RetryAction turns into a failure.
            return maxAttemptsCount == -1 || runAttemptCount == maxAttemptsCount - 1
        }

    open fun onMaximumRetriesReached() {
        Tlog.warn(LogTag.T_TASK, "Maximum number of attempts reached for task $taskName, the task will be aborted")
    }

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            startTask(this, completer)
        }
    }


}
