/*
 * Wraps a single cause; its message comes from that cause.
 */
package ir.dorravo.notification.utils

class MetrixNotificationUnhandledException(cause: Throwable) : Exception(cause)
