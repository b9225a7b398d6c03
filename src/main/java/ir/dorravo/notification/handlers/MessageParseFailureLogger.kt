/*
 * Sends a PARSE_FAILED report for the given message data to the owner's failureReporter, using
 * message_id as identifier; a missing or non-String id makes the cast throw.
 */
package ir.dorravo.notification.handlers

import ir.dorravo.notification.data.ParseFailureReason

internal class MessageParseFailureLogger(private val owner: NotificationComponent) : (Map<String, Any?>) -> Unit {
    override fun invoke(message: Map<String, Any?>) {
        owner.failureReporter.report(
            message = message["message_id"] as String,
            parseFailureReason = ParseFailureReason.PARSE_FAILED
        )
    }
}
