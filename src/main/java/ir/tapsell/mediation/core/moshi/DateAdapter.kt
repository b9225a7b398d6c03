/*
 * Moshi adapter that converts Date to and from JSON strings.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
    // Accepts either epoch milliseconds or an ISO-like formatted date.
    @FromJson
    fun fromJson(value: String): Date {
        // A purely numeric string such as "1000" becomes Date(1000), one second after the epoch.
        // Anything else goes to the pattern parser, which throws ParseException on text it cannot
        // read.
        val epochMillis = value.toLongOrNull()
        return if (epochMillis != null) {
            Date(epochMillis)
        } else {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(value)
        }
    }

    @ToJson
    fun toJson(value: Date): String {
        // Output always uses the pattern in the default time zone, never epoch milliseconds.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(value)
    }
}
