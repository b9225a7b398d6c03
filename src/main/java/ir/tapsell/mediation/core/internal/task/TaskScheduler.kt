/*
 * Builds WorkManager requests from task options and passes each finished request to
 * CoreLifecycle.waitForWorkManagerInit inside an action object, so nothing is enqueued directly
 * here. One-time and periodic requests share the worker class, network constraint, input data and
 * optional backoff. One-time requests may add caller data and an initial delay; periodic ones add
 * an interval, an optional flex window and an existing-work policy. The task name written into the
 * input data is the options' taskId when set, else the worker class's name.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Turns task options into WorkManager requests, enqueued once WorkManager is ready.
 */
class TaskScheduler(val context: Context, private val lifecycle: CoreLifecycle, private val storage: TapsellStorage) {

    /**
     * The cast is unchecked, so it does not verify that the task class extends ListenableWorker.
     */
    @Suppress("UNCHECKED_CAST")
    private fun workerClass(options: TaskOptions) = options.task().java as Class<out ListenableWorker>

    /**
     * Caller data goes in first, so the "%task_name" and "%max_attempts_count" keys written after
     * it replace any caller values under the same keys.
     */
    private fun inputData(options: TaskOptions, name: String, data: Data?): Data =
        Data.Builder()
            .apply { if (data != null) putAll(data) }
            .putString("%task_name", name)
            .putInt("%max_attempts_count", options.maxAttemptsCount())
            .build()

    private fun constraints(options: TaskOptions) =
        Constraints.Builder().setRequiredNetworkType(options.networkType()).build()

    fun scheduleTask(options: OneTimeTaskOptions, data: Data? = null, initialDelay: Time? = null) {
        val name = options.taskId() ?: options.task().java.name
        val builder = OneTimeWorkRequest.Builder(workerClass(options))
            .setConstraints(constraints(options))
            .setInputData(inputData(options, name, data))
        val backoffPolicy = options.backoffPolicy()
        val backoffDelay = options.backoffDelay()
        // Backoff is set only when both policy and delay are given; either one alone leaves
        // WorkManager's default backoff.
        if (backoffPolicy != null && backoffDelay != null) {
            builder.setBackoffCriteria(backoffPolicy, backoffDelay.toMillis(), TimeUnit.MILLISECONDS)
        }
        if (initialDelay != null) {
            builder.setInitialDelay(initialDelay.toMillis(), TimeUnit.MILLISECONDS)
        }
        val taskId = options.taskId()
        // With a taskId the request goes to BeginUniqueWorkAction together with the options;
        // without one it goes to EnqueueOneTimeWorkAction.
        lifecycle.waitForWorkManagerInit(
            if (taskId != null) BeginUniqueWorkAction(this, taskId, options, builder)
            else EnqueueOneTimeWorkAction(this, builder)
        )
    }

    fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        val name = options.taskId() ?: options.task().java.name
        val interval = options.repeatInterval().toMillis()
        val flex = options.flexibilityTime()
        // The flex overload is used only when flexibilityTime is set; both interval and flex are
        // passed in milliseconds.
        val builder = if (flex != null) {
            PeriodicWorkRequest.Builder(workerClass(options), interval, TimeUnit.MILLISECONDS, flex.toMillis(), TimeUnit.MILLISECONDS)
        } else {
            PeriodicWorkRequest.Builder(workerClass(options), interval, TimeUnit.MILLISECONDS)
        }
        builder.setConstraints(constraints(options)).setInputData(inputData(options, name, null))
        val backoffPolicy = options.backoffPolicy()
        val backoffDelay = options.backoffDelay()
        if (backoffPolicy != null && backoffDelay != null) {
            builder.setBackoffCriteria(backoffPolicy, backoffDelay.toMillis(), TimeUnit.MILLISECONDS)
        }
        val policy = Ref.ObjectRef<ExistingPeriodicWorkPolicy>()
        // Options that give no policy get KEEP.
        policy.element = options.existingWorkPolicy() ?: ExistingPeriodicWorkPolicy.KEEP
        // The action always gets a name, which is the worker class name when taskId is null.
        lifecycle.waitForWorkManagerInit(EnqueuePeriodicWorkAction(this, name, policy, builder))
    }

    fun cancelTask(id: String) {
        // Cancelling also waits for WorkManager and goes through CancelUniqueWorkFirst with the
        // given id.
        lifecycle.waitForWorkManagerInit(CancelUniqueWorkFirst(this, id))
    }
}
