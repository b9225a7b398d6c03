/*
 * Lazily builds a single FirebaseInitializer from the application context and app manifest
 * providers. It is created on the first get(). FcmTokenStore_Provider depends on it, so it may be
 * built indirectly through that provider.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.AppManifest_Provider
import ir.dorravo.notification.channel.adapter.FirebaseInitializer
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmServiceManager_Provider : Provider<FirebaseInitializer> {
    private lateinit var instance: FirebaseInitializer
    override fun get(): FirebaseInitializer {
        if (!::instance.isInitialized)
            instance =
                FirebaseInitializer(
                    Context_Provider.get(),
                    AppManifest_Provider.get()
                )
        return instance!!
    }
}
