/*
 * Fetches a URL's whole body into memory with OkHttp, allowing 15 seconds to connect and 30
 * seconds between reads.
 */
package ir.dorravo.notification.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Plain HTTP downloads of the files that messages name (images, icons, sounds, APKs).
 */
internal class HttpUtils {
    /**
     * One client per instance, reused for every download.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun download(url: String): ByteArray {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Download of $url failed with HTTP ${response.code}")
            return response.body?.bytes() ?: throw IOException("Empty body from $url")
        }
    }
}
