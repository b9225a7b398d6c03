/*
 * Action that starts the launch intent the package manager reports for the package owning the
 * action's context.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass
import io.reactivex.Completable
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor

@JsonClass(generateAdapter = true, )
internal class AppAction : ActionExecutor {
    override fun executeAction(actionContext: ActionContext): Completable = super.executeAction(actionContext)

    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing App Action")
        // Inside run, packageName and packageManager belong to actionContext.context, so the
        // package launched is the one that owns that context.
        actionContext.context.run {
            startActivity(packageManager.getLaunchIntentForPackage(packageName))
        }
    }
}
