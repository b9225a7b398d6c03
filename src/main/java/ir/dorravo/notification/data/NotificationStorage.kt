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

    fun removeScheduledNotification(wrapperId: String) {
        scheduledNotifications.remove(wrapperId)
    }
}
