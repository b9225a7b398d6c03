/*
 * Cancels a notification that was scheduled as an alarm and deletes its stored record. The
 * PendingIntent is rebuilt from the receiver class, the hash of the notification id as request
 * code and notificationFlag(), so it matches only an alarm registered with an equal intent and
 * request code.
 */
package ir.dorravo.notification.handlers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.CancelNotificationMessage
import ir.dorravo.notification.push.ScheduledNotificationReceiver
import ir.dorravo.notification.utils.notificationFlag

internal class CancelNotificationHandler(private val owner: NotificationComponent) : (CancelNotificationMessage) -> Unit {
    override fun invoke(message: CancelNotificationMessage) {
        with(owner.alarmScheduler) {
            // as? gives null if the service is unavailable; the alarm cancel is then skipped, but
            // the stored notification is still removed.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

            val intent = Intent(context, ScheduledNotificationReceiver::class.java)
            // Request code is notificationId.hashCode(), so two ids with equal hashes resolve to
            // the same PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                message.notificationId.hashCode(),
                intent,
                notificationFlag()
            )
            alarmManager?.cancel(pendingIntent)
            notificationStorage.removeScheduledNotification(message.notificationId)
            Mlog.debug("Notification", "Scheduled notification canceled", "Wrapper Id" to message.notificationId)
        }
    }

}
