/*
 * Exception carrying a message and a cause that may be null.
 */
package ir.dorravo.notification.push

class NotificationInteractionException(message: String, cause: Throwable?) : Exception(message, cause)
