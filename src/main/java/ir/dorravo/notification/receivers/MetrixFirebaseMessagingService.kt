package ir.dorravo.notification.receivers

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.channel.adapter.FcmTokenRegistrar
import ir.lornelix.core.notifications.LorneLixNotificationService

class MetrixFirebaseMessagingService : FirebaseMessagingService() {
    /** The app's other FCM service, the payment SDK's; it gets what this service hands it. */
    private val other by lazy { LorneLixNotificationService() }

    /**
     * Each incoming message is passed on unchanged to MetrixNotification. A message of another
     * courier goes on, in-process, to the payment SDK's FCM service.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (!MetrixNotification.onMessageReceived(message)) {
            other.onMessageReceived(message)
        }
    }

    override fun onNewToken(token: String) {
        // The token goes to FcmTokenRegistrar before the base class handles it, then on to the
        // payment SDK's service.
        FcmTokenRegistrar.instance.registerToken(token)
        super.onNewToken(token)
        other.onNewToken(token)
    }
}
