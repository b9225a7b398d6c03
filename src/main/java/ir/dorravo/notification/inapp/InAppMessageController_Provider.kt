/*
 * Lazily builds one InAppLifecycleState from the same five providers that
 * InAppMessageControllerFactory_Provider uses, and keeps it for later get calls. It is a separate
 * object from that LazyProvider, though both receive the single cached InAppDisplayLog.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.actions.ActionContextFactory_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.inapp2.InAppLifecycleState
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

internal object InAppMessageController_Provider : Provider<InAppLifecycleState> {
    private var instance: InAppLifecycleState? = null

    override fun get(): InAppLifecycleState {
        if (instance == null) {
            instance = InAppLifecycleState(
                TaskController_Provider.get(),
                InAppMessageLifecycle_Provider.get(),
                ActionContextFactory_Provider.get(),
                MessageSender_Provider.get(),
                MetrixStorage_Provider.get())
        }
        return instance!!
    }
}
