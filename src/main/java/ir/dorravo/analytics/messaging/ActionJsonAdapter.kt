/*
 * Converts Action messages to and from JSON with Moshi. MessageJson reads and writes the fields
 * that all messages share, and this adapter handles slug, customName and attributes.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.device.JsonUtils
import ir.dorravo.internal.messaging.message.MessageJson

internal class ActionJsonAdapter(private val moshi: Moshi) : JsonAdapter<Action>() {
    private val messageJson = MessageJson(moshi)

    override fun toString(): String = "GeneratedJsonAdapter(Action)"

    override fun fromJson(reader: JsonReader): Action {
        val fields = messageJson.readFields(reader)
        @Suppress("UNCHECKED_CAST")
        val attributes = fields["attributes"] as Map<String, Any>? ?: throw Util.missingProperty("attributes", "attributes", reader)
        return messageJson.applyCommon(Action(fields["slug"] as String?, fields["customName"] as String?, attributes), fields)
    }

    override fun toJson(writer: JsonWriter, value: Action?) {
        writer.beginObject()
        // A null value throws here; the common fields are written before the Action's own.
        messageJson.writeCommon(writer, value!!)
        writer.name("slug").value(value.slug)
        writer.name("customName").value(value.customName)
        writer.name("attributes")
        // The map is written through JsonUtils.writeMap with this adapter's Moshi instance.
        JsonUtils.writeMap(moshi, writer, value.attributes)
        writer.endObject()
    }
}
