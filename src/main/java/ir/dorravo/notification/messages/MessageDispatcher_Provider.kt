/*
 * Lazily builds one NotificationComponent from six other providers on the first get call and hands
 * that same instance back on every later call.
 */
package ir.dorravo.notification.messages

import ir.dorravo.notification.handlers.NotificationComponent
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.internal.NotificationConfig_Provider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.notification.push.NotificationStatusReporter_Provider
import ir.dorravo.utils.common.di.Provider

internal object MessageDispatcher_Provider : Provider<NotificationComponent> {
    private var instance: NotificationComponent? = null
    override fun get(): NotificationComponent {
        if (instance == null) {
            // Each dependency is fetched from its own provider only while no component is cached,
            // so later calls never touch these providers.
            instance = NotificationComponent(
                PostOffice_Provider.get(),
                MessageSender_Provider.get(),
                NotificationConfig_Provider.get(),
                NotificationController_Provider.get(),
                NotificationStatusReporter_Provider.get(),
                InAppMessageControllerFactory_Provider.get(),
            )
        }
        // The assertion cannot fail, because instance was set just above whenever it was null.
        return instance!!
    }
}
