package ir.dorravo.notification.data

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedMap
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.utils.common.ApplicationInfoHelper

/**
 * Keeps the notifications that wait for their time, by wrapper id, across restarts.
 */
internal class NotificationStorage(
    val appInfoHelper: ApplicationInfoHelper,
    metrixStorage: MetrixStorage,
) {
    val scheduledNotifications: PersistedMap<NotificationMessage> =
        metrixStorage.createStoredMap("scheduled_notifications", NotificationMessage::class.java)

    /** The time each of them is due, as computed when its message came. */
    val scheduledTimes: PersistedMap<Long> =
        metrixStorage.createStoredMap("scheduled_notification_times", Long::class.javaObjectType)

    fun removeScheduledNotification(wrapperId: String) {
        scheduledNotifications.remove(wrapperId)
        scheduledTimes.remove(wrapperId)
    }
}
