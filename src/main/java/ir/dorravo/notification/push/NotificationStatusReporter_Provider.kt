/*
 * Creates one MessageFailureReporter on first use, wiring in the message sender and the
 * notification error handler from their providers, and returns that cached reporter afterwards.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.data.MessageFailureReporter
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationStatusReporter_Provider : Provider<MessageFailureReporter> {
    private var instance: MessageFailureReporter? = null

    override fun get(): MessageFailureReporter {
        if (instance == null) {
            // Dependencies are fetched only while the field is still null, so they are resolved
            // once.
            instance = MessageFailureReporter(
                messageSender = MessageSender_Provider.get(),
                errorHandler = NotificationErrorHandler_Provider.get(),
            )
        }
        return instance!!
    }

}
