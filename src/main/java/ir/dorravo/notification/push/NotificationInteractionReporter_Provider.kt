/*
 * Lazily builds the single NotificationInteractionReporter and wires it to a
 * NotificationInteractionStore made from the message sender, settings, storage and notification
 * storage providers. Every later call returns that same instance.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.data.NotificationInteractionStore
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationInteractionReporter_Provider : Provider<NotificationInteractionReporter> {
    private var instance: NotificationInteractionReporter? = null

    override fun get(): NotificationInteractionReporter {
        if (instance == null) {
            instance = NotificationInteractionReporter(
                NotificationInteractionStore(
                    MessageSender_Provider.get(),
                    NotificationSettings_Provider.get(),
                    MetrixStorage_Provider.get(),
                    NotificationStorage_Provider.get(),
                )
            )
        }
        return instance!!
    }
}
