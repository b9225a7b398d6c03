/*
 * Notification action that opens WebViewActivity in a new task for the URL read from the JSON
 * field "url", passing the original message id along. If the URL fails isValidWebUrl, nothing is
 * started.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.ui.WebViewActivity
import ir.dorravo.notification.utils.isValidWebUrl

/**
 * Moshi generates WebViewActionJsonAdapter for this class; webUrl stays null when "url" is absent.
 */
@JsonClass(generateAdapter = true)
internal class WebViewAction(
    @Json(name = "url") val webUrl: String? = null
) : ActionExecutor {

    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing WebView Action")
        // An invalid or null URL is skipped silently, leaving only the log line above.
        if (webUrl.isValidWebUrl()) {
            val webviewIntent = Intent(actionContext.context, WebViewActivity::class.java)
            // NEW_TASK lets startActivity run from a Context that is not an Activity, and
            // NO_HISTORY keeps the page out of the back stack once the user leaves it.
            webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            webviewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            webviewIntent.putExtra("webview_url", webUrl)
            webviewIntent.putExtra("original_msg_id", actionContext.originalMessageId)
            webviewIntent.setAction("ir.dorravo.SHOW_WEBVIEW")
            actionContext.context.startActivity(webviewIntent)
        }
    }
}
