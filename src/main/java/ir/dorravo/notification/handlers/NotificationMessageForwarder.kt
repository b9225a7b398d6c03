package ir.dorravo.notification.handlers

import ir.dorravo.notification.messages.downstream.NotificationMessage

internal class NotificationMessageForwarder(private val owner: NotificationComponent) : (NotificationMessage) -> Unit {
    override fun invoke(message: NotificationMessage) {
        // Saves the message in the repository and does nothing else here.
        owner.repository.save(message)
    }
}
