/*
 * Action with no properties whose own step only logs. executeAction is overridden just to forward
 * to the ActionExecutor default.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass
import io.reactivex.Completable
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor

@JsonClass(generateAdapter = true)
internal class DismissAction : ActionExecutor {
    override fun executeAction(actionContext: ActionContext): Completable = super.executeAction(actionContext)
    /**
     * Has no effect other than the log entry.
     */
    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Dismiss Action")
    }
}
