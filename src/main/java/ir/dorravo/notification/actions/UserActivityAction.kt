/*
 * A generated Moshi adapter builds this from JSON, and action_data is required; performAction
 * resolves that name against this app's package before launching.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor

/**
 * Starts the app's activity named [activityClassName], with [activityExtra] as its extra.
 */
@JsonClass(generateAdapter = true)
internal class UserActivityAction(
    @Json(name = "action_data") val activityClassName: String,
    @Json(name = "activity_extra") val activityExtra: String? = null,
) : ActionExecutor {
    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing User Activity Action")
        actionContext.context.run {
            // This must be the full class name; an unknown one makes startActivity throw
            // ActivityNotFoundException.
            val intent = Intent().setClassName(this, activityClassName)
            // Needed because the action context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The receiver reads it with getStringExtra("activity_extra"); when it is null, no
            // extra is put.
            activityExtra?.let { intent.putExtra("activity_extra", it) }
            startActivity(intent)
        }
    }
}
