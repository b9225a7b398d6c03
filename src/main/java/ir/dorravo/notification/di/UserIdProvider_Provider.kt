/*
 * Supplies the UserIdProvider by asking NotificationDependencies' core component on each get()
 * call, without caching.
 */
package ir.dorravo.notification.di

import ir.dorravo.UserIdProvider
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.utils.common.di.Provider

internal object UserIdProvider_Provider : Provider<UserIdProvider> {

    override fun get() = NotificationDependencies.coreComponent.userIdProvider()
}
