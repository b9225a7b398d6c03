/*
 * An exception for a message whose handling failed, keeping its cause.
 */
package ir.dorravo.notification.messaging

class MessageHandlingException(message: String, cause: Throwable) : Exception(message, cause)
