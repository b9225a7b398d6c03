/*
 * Lazily builds a single DownstreamAdapters from the post office and Moshi instances of their
 * providers. The dependencies are fetched only on the first get(); every later call returns the
 * stored instance.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.channel.adapter.DownstreamAdapters
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messaging.PostOffice_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmMessaging_Provider : Provider<DownstreamAdapters> {
    private lateinit var instance: DownstreamAdapters
    override fun get(): DownstreamAdapters {
        if (!::instance.isInitialized)
            instance =
                DownstreamAdapters(
                    PostOffice_Provider.get(),
                    MetrixMoshi_Provider.get()
                )
        return instance!!
    }
}
