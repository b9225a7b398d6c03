/*
 * Provider that creates a NotificationSettings2 on the first get call and returns that same
 * instance on every later call.
 */
package ir.dorravo.notification.inapp

import ir.dorravo.notification.inapp2.NotificationSettings2
import ir.dorravo.utils.common.di.Provider

internal object TaskController_Provider : Provider<NotificationSettings2> {

    private lateinit var instance: NotificationSettings2
    override fun get(): NotificationSettings2 {
        if (!::instance.isInitialized) {
            instance = NotificationSettings2 ()
        }
        return this.instance
    }
}
