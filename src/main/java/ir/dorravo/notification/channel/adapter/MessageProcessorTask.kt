/*
 * Looks up, at each invoke, the component that NotificationInitializer registers, and passes the
 * data to its FCM handler.
 */
package ir.dorravo.notification.channel.adapter

import ir.dorravo.internal.MetrixInternals
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.internal.NotificationException

/**
 * Hands an FCM data message to the module's FCM handler.
 */
internal class MessageProcessorTask(private val data: Map<String, String>?) : () -> Unit {
    override fun invoke() {
        // This throws before data is checked, so even a null map fails when the module has not
        // started.
        val component = MetrixInternals.getComponent(NotificationComponent2::class.java)
            ?: throw NotificationException("Component not found")
        data?.let { component.fcmHandler.handle(it) }
    }
}
