/*
 * Hands its work to cpuExecutor when the scheduled broadcast arrives: it looks up the notification
 * component, parses the intent's message extra with the component's Moshi, shows the notification,
 * reports it shown and then removes its scheduled entry from storage.
 */
package ir.dorravo.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.utils.wrapperIdOfMessage

/**
 * Shows a scheduled notification when triggered. The notification message is passed
 * as JSON in the "message" extra of the intent.
 */
internal class ScheduledNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = cpuExecutor {
        Mlog.debug(
            "Notification",
            "Scheduled notification has been triggered, attempting to show notification"
        )
        // Without the component nothing can be parsed or shown, so the work stops with
        // NotificationException.
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java)
            ?: throw NotificationException("Component not found")
        val moshi = component.metrixMoshi
        val controller = component.notificationController

        val notificationMessageJson = intent.getStringExtra("message")
        val message = moshi.adapter(NotificationMessage::class.java).fromJson(notificationMessageJson)
        // A null parse result skips showing and leaves the scheduled entry stored.
        if (message != null) {
            controller.showNotification(message)
            controller.onNotificationShown(message)
            val storage = controller.notificationStorage
            // The stored entry is keyed by the wrapper id derived from the message id, not by the
            // raw id.
            storage.removeScheduledNotification(wrapperIdOfMessage(message.messageId))
        }
    }
}
