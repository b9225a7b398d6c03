package ir.dorravo.notification.data

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.PersistedMap
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.NotificationInteractionReporter
import ir.dorravo.notification.push.ScheduledNotificationReceiver
import ir.dorravo.notification.tasks.NotificationBuildTask
import ir.dorravo.notification.utils.notificationFlag
import ir.dorravo.notification.utils.wrapperIdOfMessage

/**
 * Shows a notification message now, or sets an alarm for its scheduled time or delay. An alarm
 * fires ScheduledNotificationReceiver with the message as JSON in the "message" extra; its request
 * code is the hash of the message's wrapper id, which a cancel message names.
 */
internal class AlarmScheduler(
    val context: Context,
    private val settings: NotificationSettings,
    val notificationStorage: NotificationStorage,
    private val moshi: MetrixMoshi,
    private val interactionReporter: NotificationInteractionReporter,
) {
    val store: PersistedMap<NotificationMessage>
        get() = notificationStorage.scheduledNotifications

    /** The time is the message's own, or its delay from now; a time already passed shows it now. */
    fun save(
        message: NotificationMessage,
        time: Long? = message.scheduledTime?.time ?: message.delay?.let { System.currentTimeMillis() + it.toMillis() },
    ) {
        if (!settings.notificationsEnabled && !message.forcePublish) {
            Mlog.info("Notification", "Notifications are disabled, message dropped", "Id" to message.messageId)
            return
        }
        if (time != null && time > System.currentTimeMillis()) {
            schedule(message, time)
        } else {
            showNotification(message)
            onNotificationShown(message)
        }
    }

    private fun schedule(message: NotificationMessage, time: Long) {
        val wrapperId = wrapperIdOfMessage(message.messageId)
        val intent = Intent(context, ScheduledNotificationReceiver::class.java)
            .putExtra("message", moshi.adapter(NotificationMessage::class.java).toJson(message))
        val pendingIntent = PendingIntent.getBroadcast(context, wrapperId.hashCode(), intent, notificationFlag())
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        store[wrapperId] = message
        notificationStorage.scheduledTimes[wrapperId] = time
        Mlog.debug("Notification", "Notification scheduled", "Wrapper Id" to wrapperId, "Time" to time)
    }

    /** Builds and posts the notification, unless the message only reaches the listener. */
    fun showNotification(message: NotificationMessage) {
        if (message.showNotification) {
            NotificationBuildTask.enqueue(context, moshi, message)
        }
    }

    fun onNotificationShown(message: NotificationMessage) {
        interactionReporter.onNotificationReceived(message)
    }

    /**
     * After a reboot the alarms are gone: sets them again at the times kept when the messages came,
     * and shows those whose time has passed.
     */
    fun rescheduleAll() {
        store.toList().forEach { (wrapperId, message) ->
            val time = notificationStorage.scheduledTimes[wrapperId]
            notificationStorage.removeScheduledNotification(wrapperId)
            save(message, time)
        }
    }
}
