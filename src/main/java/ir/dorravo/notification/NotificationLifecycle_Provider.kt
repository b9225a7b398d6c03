/*
 * Keeps a single NotificationLifecycle, built on the first get call and returned unchanged on
 * every later one.
 */
package ir.dorravo.notification

import ir.dorravo.utils.common.di.Provider

internal object NotificationLifecycle_Provider :
    Provider<NotificationLifecycle> {
    private lateinit var instance: NotificationLifecycle

    override fun get(): NotificationLifecycle {
        if (!::instance.isInitialized) {
            instance = NotificationLifecycle()
        }
        return instance
    }
}
