/*
 * Logs each throwable passed to it as a MessageHandlingException under the Messaging tag, naming
 * the message type it was built with.
 */
package ir.dorravo.notification.channel

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.messaging.MessageHandlingException

class MessageErrorHandler(private val messageType: TypedMessage<*>) : (Throwable) -> Unit {
    override operator fun invoke(e: Throwable) {
        Mlog.error(
            "Messaging",
            MessageHandlingException("Unhandled error occurred while handling message t${messageType.messageType}", e)
        )
    }
}
