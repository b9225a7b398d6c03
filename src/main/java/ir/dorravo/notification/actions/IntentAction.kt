/*
 * Builds one intent from the JSON fields and sends it to a preferred installed package when one
 * can handle it. The open startIntent lets a subclass pass its own data and action while keeping
 * the categories and resolvers.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor

/**
 * Starts an activity from an intent built of [action], [data] and [categories]. It goes to the
 * first installed app of [resolvers], else to [marketPackageName].
 */
@JsonClass(generateAdapter = true)
open class IntentAction(
    @Json(name = "uri") val data: String? = null,
    @Json(name = "action") val action: String? = null,
    @Json(name = "category") val categories: List<String>? = null,
    @Json(name = "market_package_name") val marketPackageName: String? = null,
    @Json(name = "resolvers") val resolvers: List<String>? = null,
) : ActionExecutor {

    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Intent Action")
        startIntent(actionContext, data, action ?: Intent.ACTION_VIEW)
    }

    fun startIntent(actionContext: ActionContext, data: String?, action: String) {
        val context = actionContext.context
        val intent = Intent(action)
        data?.let { intent.data = Uri.parse(it) }
        categories?.forEach { intent.addCategory(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // These are the packages of every activity able to handle the intent as built, with its
        // data and categories included.
        val installed = context.packageManager.queryIntentActivities(intent, 0)
            .map { it.activityInfo.packageName }
        // Resolvers are tried in list order, and the market package only if none match. For
        // example, resolvers [a, b] with b and m installed picks b; with neither a nor b installed
        // it picks m.
        val target = resolvers?.firstOrNull { it in installed }
            ?: marketPackageName?.takeIf { it in installed }
        // With no match, the package stays unset and the system picks any handler; if there is
        // none, startActivity throws ActivityNotFoundException.
        target?.let { intent.setPackage(it) }
        context.startActivity(intent)
    }
}
