/*
 * Logs a warning for each downstream message that failed, with its id and the name of the failure
 * reason.
 */
package ir.dorravo.notification.push

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.data.ParseFailureReason

/** Logs the messages that failed. */
internal class NotificationErrorHandler {
    fun onFailure(messageId: String, reason: ParseFailureReason) {
        Mlog.warn("Notification", "Downstream message failed", "Message Id" to messageId, "Reason" to reason.name)
    }
}
