/*
 * Serializes a batch of messages with its source, platform and user ids into one JSON object,
 * where Adapter opens and closes the object and leaves the fields to the overridable writeJson.
 * Parsing a parcel back from JSON is refused.
 */
package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.dorravo.internal.messaging.message.Message

open class Parcel(
    val id: String,
    val source: String,
    val platform: String,
    val customUserId: String?,
    val automationUserId: String?,
    val metrixUserId: String?,
    val messages: List<Message>,
) {
    open fun writeJson(moshi: Moshi, writer: JsonWriter) {
        val messageAdapter = moshi.adapter<Message>(Message::class.java)

        writer.name("source").value(source)
        writer.name("platform").value(platform)
        writer.name("customUserId").value(customUserId)
        // Unlike customUserId, which is passed to the writer even when null, these two keys are
        // left out entirely when null or empty.
        automationUserId?.takeIf { it.isNotEmpty() }?.let {
            writer.name("automationUserId").value(it)
        }
        metrixUserId?.takeIf { it.isNotEmpty() }?.let {
            writer.name("metrixUserId").value(it)
        }
        writer.name("messages")
        writer.beginArray()
        messages.forEach { messageAdapter.toJson(writer, it) }
        writer.endArray()
    }

    class Adapter(private val moshi: Moshi) : JsonAdapter<Parcel>() {
        override fun fromJson(reader: JsonReader): Parcel? {
            throw UnsupportedOperationException("Parcel Json parsing is not supported")
        }

        override fun toJson(writer: JsonWriter, value: Parcel?) {
            // The object is opened and closed here, so writeJson writes only name/value pairs, and
            // a null parcel yields an empty object.
            writer.beginObject()
            value?.writeJson(moshi, writer)
            writer.endObject()
        }
    }

    companion object
}
