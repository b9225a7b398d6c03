/*
 * Runs a WorkManager job whose outcome is reported through callbacks rather than a return value.
 * startWork hands perform a TaskResult on the CPU executor, and whichever callback perform invokes
 * (success, retry or failure) completes the future WorkManager waits on. Retries are capped by the
 * "%max_attempts_count" input value, and an exception thrown by perform ends the run as failed.
 */
package ir.dorravo.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog

internal fun taskDataOf(
    vararg pairs: Pair<String, Any?>
): Data = Data.Builder().apply { pairs.forEach { put(it.first, it.second) } }.build()

/**
 * A worker whose result is given through the callbacks of the [TaskResult] handed to [perform],
 * so it may finish after perform returns. A task that ran out of attempts fails.
 */
internal abstract class MetrixTask(
    private val taskName: String,
    context: Context,
    workerParams: WorkerParameters,
) : ListenableWorker(context, workerParams) {

    abstract fun perform(result: TaskResult)

    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        cpuExecutor {
            // With a limit of 3, runs with runAttemptCount 0 and 1 retry and the run at 2 fails;
            // -1 leaves retries unlimited.
            val maxAttempts = inputData.getInt("%max_attempts_count", -1)
            // Only exceptions thrown synchronously by perform are caught here.
            try {
                perform(TaskResult(
                    onSuccess = { completer.set(Result.success()) },
                    onRetry = {
                        if (maxAttempts != -1 && runAttemptCount >= maxAttempts - 1) {
                            Mlog.warn("Task", "Maximum number of attempts reached for task $taskName, the task will be aborted")
                            completer.set(Result.failure())
                        } else {
                            completer.set(Result.retry())
                        }
                    },
                    onFailure = { completer.set(Result.failure()) },
                ))
            } catch (e: Exception) {
                Mlog.error("Task", "Error in perform task $taskName", e)
                completer.set(Result.failure())
            }
        }
        taskName
    }
}
