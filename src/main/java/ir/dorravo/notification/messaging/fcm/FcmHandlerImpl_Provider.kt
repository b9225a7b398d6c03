/*
 * Creates a single FcmHandler from the DownstreamAdapters that FcmMessaging_Provider returns. It
 * builds the handler on the first get() and returns that same instance on every later call.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.channel.adapter.FcmHandler
import ir.dorravo.utils.common.di.Provider

internal object FcmHandlerImpl_Provider : Provider<FcmHandler> {
    private lateinit var instance: FcmHandler
    override fun get(): FcmHandler {
        if (!::instance.isInitialized)
            instance =
                FcmHandler(
                    FcmMessaging_Provider.get()
                )
        return instance!!
    }
}
