/*
 * Bundles what an action executor needs: the triggering message, which may be null, its original
 * id, an Android Context and the shared Moshi wrapper. NotificationComponent2 is looked up only
 * the first time lazyComponent is read, and that lookup throws ActionException if the component
 * cannot be obtained.
 */
package ir.dorravo.notification.actionsupport

import android.content.Context
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.actions.ActionException
import ir.dorravo.notification.component.NotificationComponent2
import ir.dorravo.notification.messages.downstream.NotificationMessage

/**
 * Enables access to some data that may be necessary for an ActionExecutor
 */
class ActionContext(
    val message: NotificationMessage?,
    val originalMessageId: String,
    val context: Context,
    val metrixMoshi: MetrixMoshi
) {
    /**
     * Kotlin's lazy does not cache a thrown exception, so after a failed lookup the next access
     * tries again.
     */
    val lazyComponent = lazy(ComponentLookup)

    /**
     * Stateless singleton initializer shared by every ActionContext instance.
     */
    private object ComponentLookup : () -> NotificationComponent2 {
        override fun invoke(): NotificationComponent2 {
            return MetrixInternals.getComponent(NotificationComponent2::class.java)
                ?: throw ActionException("Unable to obtain Notification Component in action", null)
        }
    }
}
