package ir.dorravo.notification.receivers

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.channel.adapter.FcmTokenRegistrar

class MetrixFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Each incoming message is passed on unchanged to MetrixNotification.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        MetrixNotification.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        // The token goes to FcmTokenRegistrar before the base class handles it.
        FcmTokenRegistrar.registerToken(token)
        super.onNewToken(token)
    }
}
