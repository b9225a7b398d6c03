/*
 * Reads and writes FCMToken as one JSON object holding the common message fields and its "token".
 */
package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.internal.messaging.message.MessageJson

internal class FCMTokenJsonAdapter(moshi: Moshi) : JsonAdapter<FCMToken>() {
    private val messageJson = MessageJson(moshi)

    override fun toString(): String = "GeneratedJsonAdapter(FCMToken)"

    override fun fromJson(reader: JsonReader): FCMToken {
        val fields = messageJson.readFields(reader)
        // A missing token throws JsonDataException naming the property.
        val token = fields["token"] as String? ?: throw Util.missingProperty("token", "token", reader)
        // Any id, type and time read from JSON replace the new UUID and current time the
        // constructor made.
        return messageJson.applyCommon(FCMToken(token), fields)
    }

    override fun toJson(writer: JsonWriter, value: FCMToken?) {
        writer.beginObject()
        messageJson.writeCommon(writer, value!!)
        writer.name("token").value(value.token)
        writer.endObject()
    }
}
