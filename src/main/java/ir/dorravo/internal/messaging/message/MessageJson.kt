package ir.dorravo.internal.messaging.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.utils.common.millis

/**
 * The fields that every message carries, for the hand-written message adapters: a message is
 * read as a map of its fields, and its own fields are written after the common ones.
 */
internal class MessageJson(moshi: Moshi) {
    private val fieldsAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    fun readFields(reader: JsonReader): Map<String, Any?> =
        fieldsAdapter.fromJson(reader) ?: throw NullPointerException("message was null")

    fun <T : Message> applyCommon(message: T, fields: Map<String, Any?>): T = message.apply {
        (fields["id"] as String?)?.let { id = it }
        (fields["type"] as String?)?.let { type = it }
        (fields["time"] as Number?)?.let { time = it.toLong().millis() }
        signature = fields["signature"] as String?
        if (this is SystemEvent) (fields["event"] as String?)?.let { event = it }
    }

    fun writeCommon(writer: JsonWriter, message: Message) {
        writer.name("id").value(message.id)
        writer.name("type").value(message.type)
        writer.name("time").value(message.time.toMillis())
        writer.name("signature").value(message.signature)
        if (message is SystemEvent) writer.name("event").value(message.event)
    }
}
