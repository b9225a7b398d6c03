/*
 * Runs as one-time WorkManager work that asks the gateway API for the app's in-app messages by
 * package name and hands each one to the in-app controller. doWork first injects the gateway
 * client and the controller provider from the notification component. A missing component fails
 * the work, while an empty body or any exception asks WorkManager to retry.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.device.WorkManagerProvider
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.gateway.GatewayClient
import ir.dorravo.notification.inapp2.LazyProvider

/**
 * Gets the app's in-app messages from the gateway and hands them to the in-app controller.
 */
internal class GetInAppMessagesTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var gatewayClient: GatewayClient
    lateinit var controllerFactory: LazyProvider

    override fun doWork(): Result {
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java) ?: return Result.failure()
        component.injectGetInAppMessagesTask(this)
        return try {
            // execute blocks this worker thread until the response arrives.
            val response = gatewayClient.api.getInAppMessages(applicationContext.packageName).execute()
            // A null body is treated as temporary and retried.
            val messages = response.body() ?: return Result.retry()
            Mlog.debug("InApp", "In-app messages loaded", "Count" to messages.size)
            // getInstance is called once per message. If one handle call throws, the remaining
            // messages are skipped and the whole run is retried, so messages handled earlier are
            // handled again.
            messages.forEach { controllerFactory.getInstance().handle(it) }
            Result.success()
        } catch (e: Exception) {
            Mlog.warn("InApp", "Loading in-app messages failed", e)
            Result.retry()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(GetInAppMessagesTask::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManagerProvider.getWorkManager(context).enqueue(request)
        }
    }
}
