/*
 * A notification action that carries no fields and, when run, only logs that it executed. Its JSON
 * form is an empty object.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonClass

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor

@JsonClass(generateAdapter = true)
class FallbackAction : ActionExecutor {

    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Fallback Action")
        // nothing to do here
    }
}
