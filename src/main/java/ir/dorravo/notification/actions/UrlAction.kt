/*
 * An IntentAction that opens a link. performAction uses the inherited action and data when they
 * are set, and otherwise falls back to ACTION_VIEW and url, then passes both to startIntent.
 */
package ir.dorravo.notification.actions

import android.content.Intent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext

@JsonClass(generateAdapter = true)
class UrlAction(@Json(name = "url") val url: String?) : IntentAction() {

    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Url Action")
        val intentAction = this.action ?: Intent.ACTION_VIEW
        // Because a non-null data takes precedence, url is used only when data is null.
        val intentData = this.data ?: url
        startIntent(actionContext, intentData, intentAction)
    }
}
