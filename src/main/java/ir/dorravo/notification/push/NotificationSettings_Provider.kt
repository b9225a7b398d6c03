/*
 * Builds a NotificationSettings from the context and Metrix storage providers on the first get
 * call, then returns that cached object on every later call.
 */
package ir.dorravo.notification.push

import ir.dorravo.notification.data.NotificationSettings
import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixStorage_Provider
import ir.dorravo.utils.common.di.Provider

internal object NotificationSettings_Provider : Provider<NotificationSettings> {
    private var instance: NotificationSettings? = null

    override fun get(): NotificationSettings {
        if (instance == null) {
            instance = NotificationSettings(
                context = Context_Provider.get(),
                metrixStorage = MetrixStorage_Provider.get(),
            )
        }
        // Non-null here, because the branch above fills the field whenever it was empty.
        return instance!!
    }

}
