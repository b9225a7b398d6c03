/*
 * Hands out the MetrixMoshi wrapper from NotificationDependencies' core component, asking it again
 * on every get() call.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.utils.common.di.Provider

internal object MetrixMoshi_Provider : Provider<MetrixMoshi> {

    override fun get() = NotificationDependencies.coreComponent.metrixMoshi()

}
