/*
 * Reads and writes a StoredMessage as a JSON object with message, priority and signed, handing
 * each field to the Moshi adapter for its type. The message goes through whatever adapter this
 * Moshi has for the abstract Message type. Reading accepts the keys in any order.
 */
package ir.dorravo.internal.messaging.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.internal.messaging.SendPriority

internal class StoredMessageJsonAdapter(moshi: Moshi) : JsonAdapter<StoredMessage>() {
    /**
     * selectName returns each name's index here: 0 message, 1 priority, 2 signed, or -1 for any
     * other name.
     */
    private val options = JsonReader.Options.of("message", "priority", "signed")

    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, emptySet(), "message")

    private val priorityAdapter: JsonAdapter<SendPriority> = moshi.adapter(SendPriority::class.java, emptySet(), "priority")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "signed")

    override fun toString(): String = "GeneratedJsonAdapter(StoredMessage)"

    override fun fromJson(reader: JsonReader): StoredMessage {
        var message: Message? = null
        var priority: SendPriority? = null
        var signed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once; a key that never appears throws only after
                // the whole object is read.
                0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> priority = priorityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                2 -> signed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signed", "signed", reader)
                else -> {
                    // Both the name and its value are skipped so the reader stays at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps the last value read.
        return StoredMessage(
            message ?: throw Util.missingProperty("message", "message", reader),
            priority ?: throw Util.missingProperty("priority", "priority", reader),
            signed ?: throw Util.missingProperty("signed", "signed", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: StoredMessage?) {
        // Null can't be written here, so callers must wrap the adapter with nullSafe() for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("priority")
        priorityAdapter.toJson(writer, value.priority)
        writer.name("signed")
        booleanAdapter.toJson(writer, value.signed)
        writer.endObject()
    }
}
