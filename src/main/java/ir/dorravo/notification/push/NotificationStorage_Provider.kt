/*
 * Gives out a single NotificationStorage, built on the first get call from the application info
 * helper and Metrix storage providers and reused by each later call.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.data.NotificationStorage
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.utils.common.ApplicationInfoHelper_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationStorage_Provider : Provider<NotificationStorage> {
    /**
     * Null until the first get; nothing in this object sets it back to null.
     */
    private var instance: NotificationStorage? = null

    override fun get(): NotificationStorage {
        if (instance == null) {
            instance = NotificationStorage(
                appInfoHelper = ApplicationInfoHelper_Provider.get(),
                metrixStorage = MetrixStorage_Provider.get(),
            )
        }
        return instance!!
    }

}
