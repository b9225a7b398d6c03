/*
 * Lazily builds one LazyProvider from five other providers on the first get call and returns that
 * stored instance afterwards. Its lifecycle argument comes from InAppMessageLifecycle_Provider,
 * which caches its result, so this object shares one InAppDisplayLog with
 * InAppMessageController_Provider.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.actions.ActionContextFactory_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.inapp2.LazyProvider
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

internal object InAppMessageControllerFactory_Provider : Provider<LazyProvider> {
    private var instance: LazyProvider? = null

    override fun get(): LazyProvider {
        if (instance == null) {
            instance = LazyProvider(
                TaskController_Provider.get(),
                InAppMessageLifecycle_Provider.get(),
                ActionContextFactory_Provider.get(),
                MessageSender_Provider.get(),
                MetrixStorage_Provider.get()
            )
        }
        return instance!!
    }
}
