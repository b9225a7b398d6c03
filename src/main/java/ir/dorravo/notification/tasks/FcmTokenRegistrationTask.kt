/*
 * Runs as one-time WorkManager work that fetches the current FCM token and passes it to the token
 * manager. doWork injects its two fields from the notification component before using them, and
 * enqueue schedules a run that waits for a network connection. A failure in either step ends the
 * work as failed, so WorkManager does not retry it.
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
import ir.dorravo.notification.channel.adapter.FcmTokenManager
import ir.dorravo.notification.channel.adapter.FcmTokenStore
import ir.dorravo.notification.component.NotificationComponent2

/**
 * Gets the current FCM token and registers it when it changed.
 */
internal class FcmTokenRegistrationTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var tokenStore: FcmTokenStore
    lateinit var tokenManager: FcmTokenManager

    override fun doWork(): Result {
        // Without the component the fields cannot be injected, so the work fails at once.
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java) ?: return Result.failure()
        component.injectFcmTokenRegistrationTask(this)
        return try {
            tokenManager.onNewToken(tokenStore.fetchToken())
            Result.success()
        } catch (e: Exception) {
            Mlog.warn("FcmToken", "FCM token registration failed", e)
            Result.failure()
        }
    }

    companion object {
        /**
         * This is not unique work, so two calls queue two separate runs.
         */
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(FcmTokenRegistrationTask::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManagerProvider.getWorkManager(context).enqueue(request)
        }
    }
}
