/*
 * Lazily builds one InAppMessageHandler and returns it on later calls. Because
 * InAppMessageControllerFactory_Provider caches its result, the handler receives that same shared
 * LazyProvider.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.di.CoreLifecycle_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider
import ir.dorravo.notification.inapp2.InAppMessageHandler
import ir.dorravo.utils.common.di.Provider

internal object InAppMessageHandler_Provider : Provider<InAppMessageHandler> {
    private var instance: InAppMessageHandler? = null

    override fun get(): InAppMessageHandler {
        if (instance == null) {
            instance = InAppMessageHandler(
                InAppMessageControllerFactory_Provider.get(),
                CoreLifecycle_Provider.get(),
                TaskScheduler_Provider.get()
            )
        }
        return instance!!
    }
}
