/*
 * Supplies Moshi one millisecond-number adapter for Time, shared by unqualified and
 * Millis-qualified uses.
 */
package ir.dorravo.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Reads and writes [Time] as a number of milliseconds, plain or marked with [Millis].
 */
internal object TimeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: java.lang.reflect.Type, annotations: Set<Annotation>, moshi: com.squareup.moshi.Moshi): JsonAdapter<*>? {
        // Any other qualifier makes this factory decline, leaving the value to another factory.
        if (Types.getRawType(type) != Time::class.java || annotations.any { it !is Millis }) {
            return null
        }
        return object : JsonAdapter<Time>() {
            /**
             * A fractional number such as 1.5 makes nextLong throw.
             */
            override fun fromJson(reader: JsonReader): Time = reader.nextLong().millis()

            override fun toJson(writer: JsonWriter, value: Time?) {
                writer.value(value!!.toMillis())
            }
        }.nullSafe()
    }
}
