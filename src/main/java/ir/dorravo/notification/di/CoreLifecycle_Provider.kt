/*
 * Supplies CoreLifecycle by querying NotificationDependencies' core component on each get() call,
 * with no caching here.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.CoreLifecycle
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.utils.common.di.Provider

internal object CoreLifecycle_Provider : Provider<CoreLifecycle> {

    override fun get() = NotificationDependencies.coreComponent.coreLifecycle()
}
