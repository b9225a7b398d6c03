/*
 * Called as a plain function object, it records that boot has completed by passing true to accept
 * on the notification lifecycle's bootCompleted.
 */
package ir.dorravo.notification.receivers

import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.notification.component.NotificationComponent2

internal object BootCompletedTask : () -> Unit {
    override fun invoke() {
        // Fails with MetrixException when the notification component is not registered.
        val notificationComponent = MetrixInternals.getComponent(NotificationComponent2::class.java)
            ?: throw MetrixException("Error trying to retrieve Notification instance in BootCompletedIntentReceiver")

        notificationComponent.notificationLifecycle.bootCompleted.accept(true)
    }
}
