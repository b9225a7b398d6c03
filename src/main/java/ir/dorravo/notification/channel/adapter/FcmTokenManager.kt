package ir.dorravo.notification.channel.adapter

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.notification.tasks.FcmTokenRegistrationTask

/**
 * Hands the FCM token to analytics and attribution whenever it differs from the one last handed.
 */
internal class FcmTokenManager(
    private val tokenStore: FcmTokenStore,
    private val taskScheduler: TaskScheduler,
    metrixStorage: MetrixStorage,
) {
    /** Fetches the current token in the background and registers it if it changed. */
    fun refreshToken() = FcmTokenRegistrationTask.enqueue(tokenStore.context)

    fun onNewToken(token: String) {
        if (token == tokenStore.registeredToken) return
        Mlog.debug("FcmToken", "New FCM token", "Token" to token)
        FcmTokenRegistrar.instance.registerToken(token)
        tokenStore.registeredToken = token
    }
}
