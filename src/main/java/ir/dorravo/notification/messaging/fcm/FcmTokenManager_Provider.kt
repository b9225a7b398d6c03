/*
 * Lazily builds a single FcmTokenManager from the token store, task scheduler and storage
 * providers. Its first get() can cascade through FcmTokenStore_Provider into
 * FcmServiceManager_Provider, because each of those builds its own instance on demand.
 */
package ir.dorravo.notification.messaging.fcm

import ir.dorravo.notification.channel.adapter.FcmTokenManager
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.notification.di.TaskScheduler_Provider
import ir.dorravo.utils.common.di.Provider

internal object FcmTokenManager_Provider : Provider<FcmTokenManager> {
    private lateinit var instance: FcmTokenManager
    override fun get(): FcmTokenManager {
        if (!::instance.isInitialized)
            instance =
                FcmTokenManager(
                    FcmTokenStore_Provider.get(),
                    TaskScheduler_Provider.get(),
                    MetrixStorage_Provider.get()
                )
        return instance!!
    }
}
