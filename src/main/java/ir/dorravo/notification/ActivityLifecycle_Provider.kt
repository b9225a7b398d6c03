/*
 * Creates one NotificationActivityCallback on the first get call, wired to the in-app message
 * lifecycle from its provider, and returns that same instance on every later call.
 */
package ir.dorravo.notification

import ir.dorravo.notification.inapp.InAppMessageLifecycle_Provider
import ir.dorravo.utils.common.di.Provider

internal object ActivityLifecycle_Provider : Provider<NotificationActivityCallback> {
    private lateinit var instance: NotificationActivityCallback
    override fun get(): NotificationActivityCallback {
        if (!::instance.isInitialized) {
            instance = NotificationActivityCallback(InAppMessageLifecycle_Provider.get())
        }
        return instance
    }
}
