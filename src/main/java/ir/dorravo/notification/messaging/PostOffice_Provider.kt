/*
 * Creates a DownstreamMessageRelay from MetrixMoshi_Provider's result the first time get() runs,
 * then keeps returning that stored instance on subsequent calls.
 */
package ir.dorravo.notification.messaging

import ir.dorravo.notification.channel.DownstreamMessageRelay
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.utils.common.di.Provider

internal object PostOffice_Provider : Provider<DownstreamMessageRelay> {

    private lateinit var instance: DownstreamMessageRelay

    override fun get(): DownstreamMessageRelay {
        if (!::instance.isInitialized)
            instance = DownstreamMessageRelay(MetrixMoshi_Provider.get())
        return instance
    }
}
