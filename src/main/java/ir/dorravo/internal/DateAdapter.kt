/*
 * Moshi adapter that writes a Date as its epoch milliseconds and reads it back from that number.
 */
package ir.dorravo.internal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Dates travel as epoch milliseconds.
 */
internal class DateAdapter {
    @FromJson
    fun fromJson(value: Long): Date = Date(value)

    @ToJson
    fun toJson(value: Date): Long = value.time
}
