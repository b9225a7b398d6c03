/*
 * Fills the fields of a GetInAppMessagesTask: a new GatewayClient built on the Moshi from its
 * provider, and the in-app controller factory.
 */
package ir.dorravo.notification.tasks

import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.gateway.GatewayClient
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider

internal object GetInAppMessagesTask_FieldsInjector {
    fun injectFields(task: GetInAppMessagesTask) {
        // A new client is made on every injection, unlike the factory, which comes from a
        // provider.
        task.gatewayClient = GatewayClient(MetrixMoshi_Provider.get())
        task.controllerFactory = InAppMessageControllerFactory_Provider.get()
    }
}
