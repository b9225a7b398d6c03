/*
 * Models an in-app message payload and converts it to and from JSON by hand. The Adapter reads the
 * whole payload as a generic map and builds content from url, duration, drag flag and alignment.
 * It then attaches redisplay stats parsed from string fields, while toJson writes back id,
 * campaignId, url and those stats. Equality and hashing use only the message id, so payloads with
 * the same id count as one message in sets and maps.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.channel.TypedMessage
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.inapp2.ContentStyle
import ir.dorravo.notification.inapp2.InAppMessageRedisplayStats
import ir.dorravo.notification.inapp2.Trigger
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.io.IOException

/**
 * In App data model class.
 */
@JsonClass(generateAdapter = true)
internal data class InAppMessage(
    @Json(name = "track_id") val messageId: String,
    @Json(name = "campaignId") val campaignId: String,
    @Json(name = "content") val content: InAppMessageContent,
    @Json(name = "delay_until") val delayUntil: String? = null,
    @Json(name = "delay") @Millis val delay: Time? = null,
    @Json(name = "tag") val tag: String? = null,
    @Json(name = "preview") val isPreview: Boolean = false,
    @Json(name = "allow_multi_publish") val allowDuplicates: Boolean = false,
    @Json(name = "redisplay_stats") var redisplayStats: InAppMessageRedisplayStats = InAppMessageRedisplayStats(),
    @Json(name = "is_trigger_changed") var isTriggerChanged: Boolean = false,
    @Json(name = "is_displayed_in_session") var isDisplayedInSession: Boolean = false,
    @Json(name = "is_finished") var isFinished: Boolean = false,
    @Transient
    val triggers: ArrayList<ArrayList<Trigger>>? = null,
) {
    /**
     * Every field except messageId is ignored, so a copy with changed flags or stats still equals
     * the original.
     */
    override fun equals(other: Any?): Boolean {
        return (other is InAppMessage &&
            messageId == other.messageId)
    }

    /**
     * Hashes only messageId so that it agrees with equals.
     */
    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    /**
     * The type code comes from the constructor argument rather than being fixed, and parsing
     * always goes through the hand-written Adapter below.
     */
    internal class Factory(messageType: Int) : TypedMessage<InAppMessage>(messageType, { Adapter(it) })

    internal class Adapter(val moshi: Moshi) : JsonAdapter<InAppMessage>() {
        // nonNull makes writing a null string throw, so toJson fails when value or its url is
        // null.
        val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

        override fun fromJson(reader: JsonReader): InAppMessage? {
            try {
                // A JSON null becomes an empty map, so a null payload throws at the id cast below
                // rather than returning null.
                val jsonValue = reader.readJsonValue() ?: emptyMap<String, Any>()
                if (jsonValue is Map<*, *>) {
                    val data: Map<*, *> = jsonValue
                    // Required fields are cast directly, and a missing or non-string id,
                    // campaignId or url throws a cast exception.
                    val id = data.get("id") as String
                    val campaignId = data.get("campaignId") as String
                    // Moshi reads JSON numbers as Double, so a duration of 3000 arrives as 3000.0
                    // and is truncated to 3000L.
                    val content = InAppMessageContent(
                        data.get("url") as String,
                        displayDuration = (data.get("duration") as Double?)?.toLong(),
                        dragToDismissEnabled = (data.get("should_vertical_drag_dismiss") as Boolean?) ?: false,
                    )
                    // Alignment is optional, but when present it must be one of four placement
                    // names, and any other string throws.
                    val alignment = data.get("alignment") as String?
                    if (alignment != null) {
                        when (alignment) {
                            "FULL_SCREEN" -> content.displayLocation = ContentStyle.Placement.FULL_SCREEN
                            "TOP" -> content.displayLocation = ContentStyle.Placement.TOP
                            "BOTTOM" -> content.displayLocation = ContentStyle.Placement.BOTTOM
                            "CENTER" -> content.displayLocation = ContentStyle.Placement.CENTER
                            else -> throw java.lang.RuntimeException("wrong alignment value")
                        }
                    }

                    // Only id, campaignId and content come from the payload; delay, tag, preview
                    // and the other flags keep their defaults.
                    val message = InAppMessage(id, campaignId, content)

                    // Stats start at their defaults. When redisplayStats is present, limit and
                    // delay must be numeric strings, for example {"limit":"3","delay":"60000"}
                    // gives limit 3 and delay 60000.
                    val messageRedisplayStats = InAppMessageRedisplayStats()
                    @Suppress("UNCHECKED_CAST")
                    (data.get("redisplayStats") as? Map<String, Any?>)?.let {
                        messageRedisplayStats.limit = (it["limit"] as String).toInt()
                        messageRedisplayStats.delay = (it["delay"] as String).toLong()
                    }
                    message.redisplayStats = messageRedisplayStats
                    return message
                } else {
                    // A payload that is an array or primitive is logged with its runtime class
                    // name and yields null instead of throwing.
                    Mlog.error(
                        "InApp",
                        "Invalid message type received in inAppMessage, is not Map",
                        Pair("Message Data Class", jsonValue::class.java.simpleName)
                    )
                    return null
                }
            } catch (e: IOException) {
                // Only an IOException from reading is wrapped; cast and number-format errors
                // propagate unchanged.
                throw InAppMessageParseException("Error parsing inAppMessage", e)
            }
        }

        override fun toJson(writer: JsonWriter, value: InAppMessage?) {
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value?.messageId)
            writer.name("campaignId")
            stringAdapter.toJson(writer, value?.campaignId)
            writer.name("url")
            stringAdapter.toJson(writer, value?.content?.url)
            value?.redisplayStats?.let {
                // Redisplay stats are written as strings, matching how fromJson parses them
                writer.name("redisplayStats")
                writer.beginObject()
                writer.name("limit")
                stringAdapter.toJson(writer, it.limit.toString())
                writer.name("delay")
                stringAdapter.toJson(writer, it.delay.toString())
                writer.endObject()
            }
            writer.endObject()
        }

    }

    /**
     * Carries the original IOException as its cause so callers see a parse-specific failure.
     */
    class InAppMessageParseException(message: String, cause: Throwable) : Exception(message, cause)
}
