/*
 * Keeps each notification's interaction stats in a persisted store keyed by message id. It sends a
 * TrackNotification upstream for every event, then tells the app's listener if one is set.
 * onNotificationReceived creates the stats. The click, button and dismiss handlers act only on ids
 * that already have stats, so an event for an unknown id is dropped entirely.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.data.NotificationInteractionStore
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messaging.TrackNotification

/**
 * Reports what happens to a notification: upstream as TrackNotification messages, and to the
 * app's listener.
 */
internal class NotificationInteractionReporter(private val store: NotificationInteractionStore) {

    fun onNotificationReceived(message: NotificationMessage) {
        val data = store.createNotificationData(message)
        // A second receive for the same id replaces any earlier stats with new ones built only
        // from the data.
        store.interactionStore[message.messageId] = InteractionStats(data)
        store.sender.sendTrackNotification(TrackNotification("Shown", message.messageId))
        store.settings.notificationListener?.onNotificationReceived(data)
    }

    fun onNotificationClicked(messageId: String) {
        val stats = store.getInteractionStats(messageId) ?: return
        stats.clicked = true
        // The stats are stored again after the flag is set, so that the change reaches the store.
        store.interactionStore[messageId] = stats
        store.sender.sendTrackNotification(TrackNotification("Clicked", messageId))
        store.settings.notificationListener?.onNotificationClicked(stats.data)
    }

    fun onNotificationButtonClicked(messageId: String, buttonId: String) {
        val stats = store.getInteractionStats(messageId) ?: return
        stats.clicked = true
        store.interactionStore[messageId] = stats
        store.sender.sendTrackNotification(
            TrackNotification("ButtonClicked", messageId, mapOf("buttonId" to buttonId))
        )
        // The upstream report is sent even for a button id that the data does not list; in that
        // case only the listener call is skipped.
        val button = stats.data.buttons.firstOrNull { it.id == buttonId } ?: return
        store.settings.notificationListener?.onNotificationButtonClicked(stats.data, button)
    }

    fun onNotificationDismissed(messageId: String) {
        // A dismissal after a click keeps clicked true, so both flags can be set on the same
        // stats.
        val stats = store.getInteractionStats(messageId) ?: return
        stats.dismissed = true
        store.interactionStore[messageId] = stats
        store.sender.sendTrackNotification(TrackNotification("Dismissed", messageId))
        store.settings.notificationListener?.onNotificationDismissed(stats.data)
    }
}
