/*
 * Lazily creates one MessageRouter from MessageRegistry_Provider's result on the first get() call
 * and returns that same cached instance on every later call.
 */
package ir.dorravo.notification.messaging

import ir.dorravo.internal.messaging.message.MessageRegistry_Provider
import ir.dorravo.notification.channel.MessageRouter
import ir.dorravo.utils.common.di.Provider

internal object MessageRegistrar_Provider : Provider<MessageRouter> {

    private lateinit var instance: MessageRouter

    override fun get(): MessageRouter {
        if (!::instance.isInitialized)
            instance = MessageRouter(MessageRegistry_Provider.get())
        return instance
    }
}
