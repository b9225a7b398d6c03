package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.channel.DownstreamMessage

/**
 * The messages that one FCM data message carries. FCM data values are strings, so the messages
 * come as a JSON array in the "messages" value, each an object whose "t" is its message type:
 * `{"courier": "metrix", "messages": "[{\"t\": 1, \"track_id\": \"...\", ...}]"}`.
 * Each message also gets the FCM message id as "message_id", unless it has its own.
 */
class DownstreamParcel(val messages: List<DownstreamMessage>) {

    class Adapter(moshi: Moshi) : JsonAdapter<DownstreamParcel>() {
        private val listAdapter = moshi.adapter(List::class.java)

        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): DownstreamParcel {
            val data = reader.readJsonValue() as? Map<String, Any?>
                ?: throw ParcelParseException("Downstream parcel is not an object", null)
            val messageId = data["google.message_id"] as String?
            val json = data["messages"] as? String
                ?: throw ParcelParseException("Downstream parcel has no messages", null)
            val list = try {
                listAdapter.fromJson(json)
            } catch (e: Exception) {
                throw ParcelParseException("Invalid messages in downstream parcel", e)
            } ?: emptyList<Any>()
            return DownstreamParcel(list.map {
                val fields = (it as? Map<String, Any>)?.toMutableMap()
                    ?: throw ParcelParseException("Downstream message is not an object", null)
                val type = (fields.remove("t") as? Number)?.toInt()
                    ?: throw ParcelParseException("Downstream message has no type", null)
                if (messageId != null && "message_id" !in fields) fields["message_id"] = messageId
                DownstreamMessage(type, fields)
            })
        }

        override fun toJson(writer: JsonWriter, value: DownstreamParcel?) {
            throw UnsupportedOperationException("Downstream parcels are only read")
        }
    }
}
