package ir.dorravo.notification.f

import ir.dorravo.internal.init.CoreComponent

/**
 * The core's parts that the notification module's providers read; set by NotificationInitializer.
 */
internal object NotificationDependencies {
    lateinit var coreComponent: CoreComponent
    lateinit var lifecycleComponent: CoreComponent
}
