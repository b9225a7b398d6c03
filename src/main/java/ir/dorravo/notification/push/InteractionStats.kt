/*
 * Holds a shown notification's listener data with its click and dismiss flags. It converts this to
 * and from a nested JSON object of the form {"data": {...}, "clicked": ..., "dismissed": ...}.
 * toJson writes exactly the keys that fromJson reads, with buttons as objects holding id, text and
 * icon, so a record survives a round trip.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * What is kept of a shown notification until the user acts on it: its data for the listener,
 * and whether it was clicked or dismissed.
 */
class InteractionStats(
    val data: NotificationData,
    var clicked: Boolean = false,
    var dismissed: Boolean = false,
) {
    class Adapter : JsonAdapter<InteractionStats>() {
        /**
         * A plain Moshi without custom adapters is enough, since only maps, lists, strings,
         * booleans and nulls are written.
         */
        private val mapAdapter: JsonAdapter<Map<String, Any?>> = Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): InteractionStats? {
            // A top-level value that is not an object yields null rather than an error.
            val json = reader.readJsonValue() as? Map<String, Any?> ?: return null
            // These casts are unchecked: a missing "data", "buttons", "messageId" or button "id"
            // throws.
            val data = json["data"] as Map<String, Any?>
            val buttons = (data["buttons"] as List<Map<String, Any?>>).map {
                NotificationButtonData(it["id"] as String, it["text"] as String?, it["icon"] as String?)
            }
            // Flags that are absent read as false.
            return InteractionStats(
                NotificationData(
                    data["messageId"] as String, data["title"] as String?, data["content"] as String?,
                    data["bigTitle"] as String?, data["bigContent"] as String?, data["summary"] as String?,
                    data["imageUrl"] as String?, data["iconUrl"] as String?, data["bigIconUrl"] as String?,
                    data["customContent"] as Map<String, Any?>?, buttons
                ),
                json["clicked"] as Boolean? ?: false,
                json["dismissed"] as Boolean? ?: false,
            )
        }

        override fun toJson(writer: JsonWriter, value: InteractionStats?) {
            // A null value throws here.
            val data = value!!.data
            mapAdapter.toJson(
                writer, mapOf(
                    "data" to mapOf(
                        "messageId" to data.messageId, "title" to data.title, "content" to data.content,
                        "bigTitle" to data.bigTitle, "bigContent" to data.bigContent, "summary" to data.summary,
                        "imageUrl" to data.imageUrl, "iconUrl" to data.iconUrl, "bigIconUrl" to data.bigIconUrl,
                        "customContent" to data.customContent,
                        "buttons" to data.buttons.map { mapOf("id" to it.id, "text" to it.text, "icon" to it.icon) },
                    ),
                    "clicked" to value.clicked,
                    "dismissed" to value.dismissed,
                )
            )
        }
    }
}
