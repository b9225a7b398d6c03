/*
 * Turns periodic task options into one WorkManager request and enqueues it as unique work, so
 * scheduling a task again follows its existing-work policy instead of adding copies.
 */
package ir.dorravo.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequest
import ir.dorravo.device.WorkManagerProvider
import java.util.concurrent.TimeUnit

/**
 * Hands the SDK's tasks to WorkManager, each as unique work under its task id.
 */
class TaskScheduler internal constructor(private val context: Context) {

    internal fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        // A null task id falls back to the worker class name, so tasks of one class that have no
        // id share a single schedule.
        val taskName = options.taskId() ?: options.task().java.name
        val request = PeriodicWorkRequest.Builder(
            options.task().java,
            options.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            options.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS
        )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
            .setInputData(taskDataOf("%task_name" to taskName, "%max_attempts_count" to options.maxAttemptsCount()))
        val backoffPolicy = options.backoffPolicy()
        val backoffDelay = options.backoffDelay()
        // Backoff is set only when both a policy and a delay are given; if either is missing,
        // WorkManager's default backoff applies.
        if (backoffPolicy != null && backoffDelay != null) {
            request.setBackoffCriteria(backoffPolicy, backoffDelay.toMillis(), TimeUnit.MILLISECONDS)
        }
        WorkManagerProvider.getWorkManager(context)
            .enqueueUniquePeriodicWork(taskName, options.existingWorkPolicy(), request.build())
    }
}
