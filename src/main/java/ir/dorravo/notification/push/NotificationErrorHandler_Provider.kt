/*
 * Keeps one stateless NotificationErrorHandler, created on the first call to get and returned on
 * every call after.
 */
package ir.dorravo.notification.push

import ir.dorravo.utils.common.di.Provider

internal object NotificationErrorHandler_Provider : Provider<NotificationErrorHandler> {
    private var instance: NotificationErrorHandler? = null

    override fun get(): NotificationErrorHandler {
        if (instance == null) {
            instance = NotificationErrorHandler()
        }
        return instance!!
    }
}
