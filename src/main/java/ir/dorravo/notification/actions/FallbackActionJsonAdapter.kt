/*
 * Reads and writes FallbackAction as a JSON object. The empty options list makes selectName return
 * -1 for every name, so fromJson discards all keys and returns a new instance, and toJson writes
 * {}.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class FallbackActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FallbackAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = "GeneratedJsonAdapter(FallbackAction)"

    override fun fromJson(reader: JsonReader): FallbackAction {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FallbackAction()
    }

    /**
     * A null value throws instead of writing JSON null, so callers that need null must go through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FallbackAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.endObject()
    }
}
