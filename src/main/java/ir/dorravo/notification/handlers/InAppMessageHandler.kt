/*
 * Passes each in-app message straight to the owner's handler, with no filtering or logging here.
 */
package ir.dorravo.notification.handlers

import ir.dorravo.notification.messages.downstream.InAppMessage

internal class InAppMessageHandler(private val owner: NotificationComponent) : (InAppMessage) -> Unit {
    override fun invoke(message: InAppMessage) {
        owner.handler.handle(message)

    }
}
