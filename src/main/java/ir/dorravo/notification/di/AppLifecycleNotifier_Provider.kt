/*
 * Supplies the app lifecycle notifier by asking NotificationDependencies' lifecycle component on
 * every get() call; nothing is cached here.
 */
package ir.dorravo.notification.di

import ir.dorravo.lifecycle.AppLifecycleNotifier
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.utils.common.di.Provider

internal object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {

    override fun get() = NotificationDependencies.lifecycleComponent.lifecycleNotifier()
}
