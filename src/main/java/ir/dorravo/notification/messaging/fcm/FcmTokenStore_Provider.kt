/*
 * Lazily builds a single FcmTokenStore from the FirebaseInitializer and the storage provider. The
 * first get() also creates the initializer if that has not happened yet. Later calls return the
 * stored instance.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.channel.adapter.FcmTokenStore
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmTokenStore_Provider : Provider<FcmTokenStore> {
    private lateinit var instance: FcmTokenStore
    override fun get(): FcmTokenStore {
        if (!::instance.isInitialized)
            instance =
                FcmTokenStore(
                    FcmServiceManager_Provider.get(),
                    MetrixStorage_Provider.get()
                )
        return instance!!
    }
}
