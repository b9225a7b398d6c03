/*
 * Action that opens PopupDialogActivity in a new task and hands it this action as JSON in an
 * intent extra. When the action context carries a triggering message, that message also goes along
 * as JSON.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.reactivex.Completable
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.ui.PopupDialogActivity

/**
 * The JSON key "icon" fills iconUrl. Absent buttons or inputs become empty lists, while title and
 * content may stay null.
 */
@JsonClass(generateAdapter = true)
internal class DialogAction(
  @Json(name = "title")
  val title: String?,
  @Json(name = "content")
  val content: String?,
  @Json(name = "icon")
  val iconUrl: String? = null,
  @Json(name = "buttons")
  val buttons: List<NotificationButton> = listOf(),
  @Json(name = "inputs")
  val inputs: List<String> = listOf(),
) : ActionExecutor {
    override fun executeAction(actionContext: ActionContext): Completable = super.executeAction(actionContext)

    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Dialog Action")
        actionContext.context.run {
            val showDialogIntent = Intent(this, PopupDialogActivity::class.java)
            // NEW_TASK is needed because the context here need not be an Activity; NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep the dialog out of the back stack and the recents list.
            showDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            showDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            showDialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            showDialogIntent.action = "ir.dorravo.OPEN_DIALOG"
            actionContext.metrixMoshi.also {
                val jsonAdapter = it.adapter(DialogAction::class.java)
                val diaJsonAdapter = NotificationMessageJsonAdapter(it.moshi)
                // this@DialogAction is required because a plain this inside run refers to the
                // Context.
                showDialogIntent.putExtra("data_action", jsonAdapter.toJson(this@DialogAction))
                // Skipped when there is no message, so the activity may receive no
                // data_notification extra.
                actionContext.message?.apply {
                    showDialogIntent.putExtra("data_notification", diaJsonAdapter.toJson(this))
                }
            }
            startActivity(showDialogIntent)
        }
    }
}
