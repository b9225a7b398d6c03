package ir.dorravo.notification.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import ir.dorravo.internal.log.Mlog
import java.io.File

/**
 * Downloads the files that messages name into the app's cache, one file per URL.
 */
internal class FileDownloader(val context: Context, private val httpUtils: HttpUtils) {

    /** The downloaded file, or null when the download failed. */
    fun download(url: String, folder: String = "metrix_notification"): File? = try {
        val dir = File(context.cacheDir, folder).apply { mkdirs() }
        val file = File(dir, url.hashCode().toUInt().toString() + "_" + url.substringAfterLast('/').substringBefore('?'))
        file.writeBytes(httpUtils.download(url))
        file
    } catch (e: Exception) {
        Mlog.warn("Notification", "Download failed", e, "Url" to url)
        null
    }

    fun downloadBitmap(url: String): Bitmap? = download(url)?.let { BitmapFactory.decodeFile(it.path) }
}
