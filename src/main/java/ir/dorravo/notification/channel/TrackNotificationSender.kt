/*
 * Queues tracking notifications on the MessageCourier, all with SendPriority.WHENEVER.
 * sendUserInput builds one named UserInputData from a key and a property map, and
 * sendTrackNotification forwards one that is already built.
 */
package ir.dorravo.notification.channel

import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.notification.messaging.TrackNotification

internal class TrackNotificationSender(
    val courier: MessageCourier
) {
    /**
     * The key becomes the messageId, and properties, which may be null, become the data unchanged.
     */
    fun sendUserInput(
        key: String,
        properties: Map<String, String>?,
    ) {
        courier.newMessage(
            TrackNotification(
                name = "UserInputData",
                messageId = key,
                data = properties
            ),
            SendPriority.WHENEVER
        )
    }
    fun sendTrackNotification(trackNotification: TrackNotification) {
        courier.newMessage(trackNotification, SendPriority.WHENEVER)
    }
}
