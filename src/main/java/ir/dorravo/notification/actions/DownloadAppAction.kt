/*
 * Describes a notification action that, when run, hands a download request to the notification app
 * installer, tagged with the id of the message that carried it. Fields are read from JSON under
 * the snake_case names in the annotations: openImmediate defaults to true, and fileTitle and
 * timeToInstall default to null.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actionsupport.ActionContext
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.utils.isValidWebUrl
import ir.dorravo.utils.common.Time

/**
 * An action to download a file from [downloadUrl], that has package name of [packageName].
 */
@JsonClass(generateAdapter = true)
class DownloadAppAction(
    @Json(name = "dl_url") val downloadUrl: String,
    @Json(name = "package_name") val packageName: String,
    @Json(name = "open_immediate") val openImmediate: Boolean = true,
    @Json(name = "notif_title") val fileTitle: String? = null,
    @Json(name = "time_to_install") val timeToInstall: Time? = null
) : ActionExecutor {

    override fun performAction(actionContext: ActionContext) {
        Mlog.info("Notification", "Notification Action", "Executing Download App Action")
        // When downloadUrl fails isValidWebUrl, nothing is enqueued and no error is raised, so the
        // log line above is the only effect.
        if (downloadUrl.isValidWebUrl()) {
            actionContext.lazyComponent.value.notificationAppInstaller.enqueueDownload(
                actionContext.originalMessageId,
                packageName,
                downloadUrl,
                openImmediate,
                fileTitle,
                timeToInstall
            )
        }
    }
}
