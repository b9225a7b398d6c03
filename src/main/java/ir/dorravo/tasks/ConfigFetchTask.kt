/*
 * Runs the config fetch as background work and sets its schedule: on a connected network, once per
 * interval, retried with a growing delay.
 */
package ir.dorravo.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.CoreComponent
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.internal.task.PeriodicTaskOptions
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * Fetches the SDK config from the server and keeps it.
 */
internal class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("ConfigFetch", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val core = MetrixInternals.getComponent(CoreComponent::class.java)
        // Without the core component there is nothing to fetch with, so the task fails at once.
        if (core == null) {
            result.failure()
            return
        }
        core.metrixConfig().fetchConfig(result)
    }

    class Periodic(private val interval: Time) : PeriodicTaskOptions() {
        override fun task() = ConfigFetchTask::class
        override fun networkType() = NetworkType.CONNECTED
        override fun repeatInterval() = interval
        /**
         * A flex time equal to the interval lets each run fall anywhere within its period.
         */
        override fun flexibilityTime() = interval
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
        /**
         * Retries start 30 seconds after a failure and grow exponentially.
         */
        override fun backoffDelay() = Time(30, TimeUnit.SECONDS)
        override fun taskId() = "metrix_config_fetch_task"
    }
}
