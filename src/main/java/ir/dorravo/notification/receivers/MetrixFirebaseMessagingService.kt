package ir.dorravo.notification.receivers

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.channel.adapter.FcmTokenRegistrar

class MetrixFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Each incoming message is passed on unchanged to MetrixNotification. A message of another
     * courier goes on to the app's other FCM service, the payment SDK's.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (!MetrixNotification.onMessageReceived(message)) {
            startService(message.toIntent().setClassName(this, OTHER_SERVICE))
        }
    }

    override fun onNewToken(token: String) {
        // The token goes to FcmTokenRegistrar before the base class handles it.
        FcmTokenRegistrar.instance.registerToken(token)
        super.onNewToken(token)
        startService(Intent(ACTION_NEW_TOKEN).putExtra("token", token).setClassName(this, OTHER_SERVICE))
    }

    companion object {
        /** Declared in the manifest without an intent filter; it gets what this service hands it. */
        const val OTHER_SERVICE = "ir.lornelix.core.notifications.LorneLixNotificationService"
        private const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
