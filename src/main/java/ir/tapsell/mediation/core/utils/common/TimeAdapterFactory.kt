/*
 * Supplies the Moshi adapter for Time, reading and writing it as a whole number of milliseconds.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Time goes over the wire as milliseconds, as the config stores it.
 */
object TimeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the exact Time type matches. A JSON number with a fraction is rejected by nextLong,
        // and nullSafe passes nulls through.
        if (type != Time::class.java) return null
        return object : JsonAdapter<Time>() {
            override fun fromJson(reader: JsonReader): Time = millis(reader.nextLong())
            override fun toJson(writer: JsonWriter, value: Time?) {
                writer.value(value?.toMillis())
            }
        }.nullSafe()
    }
}
