/*
 * Sends a Delivery tracking message when a downstream message asks for one. Only data whose
 * request_delivery equals Boolean true qualifies; a missing track_id logs an error, an empty one
 * logs a warning, and otherwise a TrackNotification is queued on the track sender's courier with
 * WHENEVER priority.
 */
package ir.dorravo.notification.handlers

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.channel.DownstreamMessage
import ir.dorravo.notification.messaging.TrackNotification

internal class DeliveryRequestHandler(private val owner: NotificationComponent) : (DownstreamMessage) -> Unit {
    override fun invoke(message: DownstreamMessage) {
        with(owner.trackSender) {
            val messageData: Map<String, Any> = message.data

            // Compares with true, so a string value such as "true" or a missing key does not
            // trigger delivery.
            if (messageData["request_delivery"] == true) {
                if (!messageData.containsKey("track_id")) {
                    Mlog.error(
                        "Messaging",
                        "Cannot send delivery message because original message is missing track_id",
                        "Message Data" to messageData
                    )
                } else {
                    // The cast throws if track_id is present but not a String.
                    val trackId = messageData["track_id"] as String

                    Mlog.debug("Messaging", "Sending delivery message", "Original Message Id" to trackId)

                    if (trackId.isEmpty()) {
                        Mlog.warn("Messaging", "Unable to send delivery message", "Original Message Id" to trackId)
                        // Leaves invoke entirely, so nothing is sent for an empty id.
                        return
                    }

                    courier.newMessage(TrackNotification("Delivery", trackId), SendPriority.WHENEVER)
                }
            }
        }
    }
}
