/*
 * The notification module's exception, thrown when no component is registered.
 */
package ir.dorravo.notification.internal

class NotificationException(message: String) : Exception(message)
