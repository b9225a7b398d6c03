/*
 * Creates a NotificationInfo from the provided Context on the first get call and returns that
 * cached instance on each call after it.
 */
package ir.dorravo.notification

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.utils.common.di.Provider

internal object AppManifest_Provider : Provider<NotificationInfo> {
    private lateinit var instance: NotificationInfo
    override fun get(): NotificationInfo {
        if (!::instance.isInitialized) {
            instance = NotificationInfo(Context_Provider.get())
        }
        return instance
    }
}
