/*
 * Reads and writes CancelNotificationMessage as a JSON object with one required "id" string.
 * Unknown fields are skipped on read, and null values are rejected in both directions.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CancelNotificationMessageJsonAdapter(moshi: Moshi) : JsonAdapter<CancelNotificationMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    override fun fromJson(reader: JsonReader): CancelNotificationMessage {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "id" and -1 for any other name, which is then skipped
            // together with its value.
            when (reader.selectName(options)) {
                // A JSON null for id fails here at once instead of being treated as absent.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If id never appeared, construction fails with a missing-property error; for example
        // {"x":1} skips x and then throws here.
        return CancelNotificationMessage(
            id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CancelNotificationMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.notificationId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CancelNotificationMessage)"
    }

}
