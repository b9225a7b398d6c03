/*
 * Reads and writes DataEvent as one flat JSON object: the common message fields handled by
 * MessageJson, plus a "data" object of string values.
 */
package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.internal.messaging.message.MessageJson

internal class DataEventJsonAdapter(moshi: Moshi) : JsonAdapter<DataEvent>() {
    private val messageJson = MessageJson(moshi)

    override fun toString(): String = "GeneratedJsonAdapter(DataEvent)"

    override fun fromJson(reader: JsonReader): DataEvent {
        val fields = messageJson.readFields(reader)
        // A missing event or data throws JsonDataException naming the property.
        val event = fields["event"] as String? ?: throw Util.missingProperty("event", "event", reader)
        @Suppress("UNCHECKED_CAST")
        val data = fields["data"] as Map<String, String>? ?: throw Util.missingProperty("data", "data", reader)
        // The constructor sets only event and data; id, type, time and signature are then copied
        // from the fields.
        return messageJson.applyCommon(DataEvent(event, data), fields)
    }

    override fun toJson(writer: JsonWriter, value: DataEvent?) {
        writer.beginObject()
        // A null value throws NullPointerException here.
        messageJson.writeCommon(writer, value!!)
        writer.name("data").beginObject()
        value.data.forEach { (key, item) -> writer.name(key).value(item) }
        writer.endObject()
        writer.endObject()
    }
}
