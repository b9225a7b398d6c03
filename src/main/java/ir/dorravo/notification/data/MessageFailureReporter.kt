/*
 * Reports a downstream message that failed to parse in two places: first to the local error
 * handler, then to the server as a "Failed" track notification that carries the reason.
 */
package ir.dorravo.notification.data

import ir.dorravo.notification.channel.TrackNotificationSender
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.push.NotificationErrorHandler

/**
 * Tells the server that a downstream message could not be handled.
 */
internal class MessageFailureReporter(
    private val messageSender: TrackNotificationSender,
    private val errorHandler: NotificationErrorHandler,
) {
    fun report(message: String, parseFailureReason: ParseFailureReason) {
        errorHandler.onFailure(message, parseFailureReason)
        // The reason is sent by its enum name, for example "PARSE_FAILED", under the "reason" key.
        messageSender.sendTrackNotification(
            TrackNotification("Failed", message, mapOf("reason" to parseFailureReason.name))
        )
    }
}

