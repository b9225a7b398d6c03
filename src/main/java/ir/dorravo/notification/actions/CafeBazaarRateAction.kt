/*
 * Sends an edit intent with a bazaar URI to one store package, asking it to show this app's rating
 * page.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import android.net.Uri
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor

/**
 * Opens the Cafe Bazaar rating screen of this app.
 */
@JsonClass(generateAdapter = true)
internal class CafeBazaarRateAction : ActionExecutor {
    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing CafeBazaar Rate Action")
        actionContext.context.run {
            val intent = Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=$packageName"))
            // The intent is bound to this one package, so if it is not installed, startActivity
            // throws ActivityNotFoundException.
            intent.setPackage("com.farsitel.bazaar")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}
