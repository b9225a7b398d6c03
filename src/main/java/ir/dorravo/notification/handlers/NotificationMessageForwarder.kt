package ir.dorravo.notification.handlers

import ir.dorravo.notification.messages.downstream.NotificationMessage

internal class NotificationMessageForwarder(private val owner: NotificationComponent) : (NotificationMessage) -> Unit {
    override fun invoke(message: NotificationMessage) {
        // Saves the message through alarmScheduler and does nothing else here.
        owner.alarmScheduler.save(message)
    }
}
