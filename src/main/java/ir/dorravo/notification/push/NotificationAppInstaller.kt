/*
 * Downloads an APK on a background executor, records a pending install for its package and, when
 * asked, opens the system installer at once. The record holds the version currently installed
 * (null when the package is absent), the message id, the title, the install time and when the
 * download finished.
 */
package ir.dorravo.notification.push

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedMap
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.utils.FileDownloader
import ir.dorravo.utils.common.Time

/**
 * Downloads the APK that a download action names and opens its installer, now or when the user
 * taps the "downloaded" notification. Pending installs are kept by package name.
 */
class NotificationAppInstaller internal constructor(
    private val context: Context,
    private val fileDownloader: FileDownloader,
    metrixStorage: MetrixStorage,
) {
    /**
     * Persisted map keyed by package name, so a later download of the same package replaces its
     * entry.
     */
    internal val pendingInstalls: PersistedMap<PendingInstall> =
        metrixStorage.createStoredMap("pending_installs", PendingInstall::class.java)

    fun enqueueDownload(
        messageId: String,
        packageName: String,
        downloadUrl: String,
        openImmediate: Boolean,
        fileTitle: String?,
        timeToInstall: Time?
    ) = cpuExecutor {
        Mlog.debug("Notification", "Downloading app", "Package" to packageName, "Url" to downloadUrl)
        // A failed download returns null and ends the work with no record kept.
        val apk = fileDownloader.download(downloadUrl, "metrix_apk") ?: return@cpuExecutor
        // getPackageInfo throws when the package is not installed, and that is caught to give
        // null.
        val existingVersion = try {
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        pendingInstalls[packageName] = PendingInstall(
            messageId, packageName, timeToInstall, fileTitle, openImmediate, existingVersion, System.currentTimeMillis()
        )
        // The record is written before the installer opens, so it exists even if opening fails.
        if (openImmediate) install(apk)
    }

    private fun install(apk: java.io.File) {
        // getUriForFile throws unless a FileProvider with this authority covers the download
        // folder; the read grant comes from the intent flag.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".metrix.fileprovider", apk)
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a non-activity
        // context.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
