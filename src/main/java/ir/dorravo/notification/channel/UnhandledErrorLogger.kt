/*
 * Logs each throwable passed to it as a MessageHandlingException under the Messaging tag, without
 * naming a message type.
 */
package ir.dorravo.notification.channel

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messaging.MessageHandlingException

internal object UnhandledErrorLogger : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        Mlog.error(
            "Messaging",
            MessageHandlingException("Unhandled error occurred while handling message", e)
        )
    }
}
