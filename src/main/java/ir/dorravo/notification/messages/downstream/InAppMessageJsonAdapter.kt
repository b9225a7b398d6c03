/*
 * Converts InAppMessage to and from a JSON object whose keys, such as track_id and
 * allow_multi_publish, often differ from the property names. fromJson matches each key to an index
 * in the options table and decodes the value with one of the typed adapters taken from the Moshi
 * instance. It records in a bitmask which of the keys from delay_until to is_finished were
 * present. When all of those were present, the constructor is called directly; otherwise a
 * reflective constructor, looked up once and cached, fills in the missing values. toJson writes
 * all twelve keys back in the same fixed order.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.inapp2.InAppMessageRedisplayStats
import ir.dorravo.utils.common.Millis
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor
import java.util.ArrayList

internal class InAppMessageJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessage>() {
    /**
     * The order of these keys fixes the index that selectName returns in fromJson, so inserting or
     * reordering a key means renumbering the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "track_id", "campaignId", "content", "delay_until", "delay", "tag", "preview",
            "allow_multi_publish", "redisplay_stats", "is_trigger_changed", "is_displayed_in_session", "is_finished")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")

    private val inAppMessageContentAdapter: JsonAdapter<InAppMessageContent> = moshi.adapter(InAppMessageContent::class.java, emptySet(), "content")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "delayUntil")

    @field:Millis
    private val nullableTimeAtMillisAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, Types.getFieldJsonQualifierAnnotations(InAppMessageJsonAdapter::class.java, "nullableTimeAtMillisAdapter"), "delay")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPreview")

    private val inAppMessageRedisplayStatsAdapter: JsonAdapter<InAppMessageRedisplayStats> = moshi.adapter(InAppMessageRedisplayStats::class.java, emptySet(), "redisplayStats")

    @Volatile
    private var constructorRef: Constructor<InAppMessage>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InAppMessage)"

    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value. An explicit JSON
     * null for a non-null property throws at once through Util.unexpectedNull. A missing track_id,
     * campaignId or content throws through Util.missingProperty only after the whole object has
     * been read.
     */
    override fun fromJson(reader: JsonReader): InAppMessage? {
        var messageId: String? = null
        var campaignId: String? = null
        var content: InAppMessageContent? = null
        var delayUntil: String? = null
        var delay: Time? = null
        var tag: String? = null
        var isPreview: Boolean = false
        var allowDuplicates: Boolean = false
        var redisplayStats: InAppMessageRedisplayStats? = null
        var isTriggerChanged: Boolean = false
        var isDisplayedInSession: Boolean = false
        var isFinished: Boolean = false
        // Bit n of mask0 stands for constructor parameter n; all bits start set and reading key n
        // clears bit n, e.g. reading only delay_until leaves 0xfffffff7 (bit 3 cleared).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "track_id", reader)
                }
                1 -> {
                    campaignId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignId", "campaignId", reader)
                }
                2 -> {
                    content = inAppMessageContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                }
                3 -> {
                    // An explicit null still clears the bit, so a JSON null is passed through as
                    // null instead of letting the default apply.
                    delayUntil = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    delay = nullableTimeAtMillisAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isPreview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPreview", "preview", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    allowDuplicates = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowDuplicates", "allow_multi_publish", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    redisplayStats = inAppMessageRedisplayStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redisplayStats", "redisplay_stats", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    isTriggerChanged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTriggerChanged", "is_trigger_changed", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    isDisplayedInSession = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDisplayedInSession", "is_displayed_in_session", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    isFinished = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFinished", "is_finished", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff007 is -1 with bits 3 through 11 cleared, meaning every key from delay_until to
        // is_finished was read; if any of them is absent, its bit stays set and control goes to
        // the reflective path below.
        if (mask0 == 0xfffff007.toInt()) {
            // All parameters with defaults are provided, it is safe to use this constructor directly
            @Suppress("UNCHECKED_CAST")
            return InAppMessage(
        messageId = messageId
            ?: throw Util.missingProperty("messageId", "track_id", reader),
    campaignId = campaignId
            ?: throw Util.missingProperty("campaignId", "campaignId", reader),
    content = content
            ?: throw Util.missingProperty("content", "content", reader),
    delayUntil = delayUntil,
        delay = delay,
        tag = tag,
        isPreview = isPreview,
    allowDuplicates = allowDuplicates,
    redisplayStats = redisplayStats
            ?: throw NullPointerException("null cannot be cast to non-null type ir.dorravo.notification.inapp.InAppMessageRedisplayStats"),
    isTriggerChanged = isTriggerChanged,
    isDisplayedInSession = isDisplayedInSession,
    isFinished = isFinished
            )
        }
        // Besides the twelve properties, the lookup lists a trailing ArrayList parameter that has
        // no JSON key, then the int mask and the marker that Kotlin's default-arguments
        // constructor takes.
        val localConstructor = this.constructorRef ?:
                InAppMessage::class.java.getDeclaredConstructor(String::class.java,
    String::class.java,
    InAppMessageContent::class.java,
    String::class.java,
    Time::class.java,
    String::class.java,
    Boolean::class.javaPrimitiveType,
    Boolean::class.javaPrimitiveType,
    InAppMessageRedisplayStats::class.java,
    Boolean::class.javaPrimitiveType,
    Boolean::class.javaPrimitiveType,
    Boolean::class.javaPrimitiveType,
    ArrayList::class.java,
    Int::class.javaPrimitiveType,
    Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // The ArrayList argument is null and its bit 12 is never cleared, so that parameter gets
        // its default; likewise a missing redisplay_stats leaves bit 8 set and its null argument
        // is replaced by the default.
        return localConstructor.newInstance(
    messageId ?: throw Util.missingProperty("messageId", "track_id", reader),
    campaignId ?: throw Util.missingProperty("campaignId", "campaignId", reader),
    content ?: throw Util.missingProperty("content", "content", reader),
            delayUntil,
            delay,
            tag,
            isPreview,
    allowDuplicates,
            redisplayStats,
    isTriggerChanged,
    isDisplayedInSession,
    isFinished,
            null,
            mask0,
            null
        )
    }

    /**
     * A null message throws instead of being written as JSON null, so nullable use needs
     * nullSafe(). Every key is written, nullable ones included, and whether keys with null values
     * appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: InAppMessage?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("track_id")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("campaignId")
        stringAdapter.toJson(writer, value.campaignId)
        writer.name("content")
        inAppMessageContentAdapter.toJson(writer, value.content)
        writer.name("delay_until")
        nullableStringAdapter.toJson(writer, value.delayUntil)
        writer.name("delay")
        nullableTimeAtMillisAdapter.toJson(writer, value.delay)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value.tag)
        writer.name("preview")
        booleanAdapter.toJson(writer, value.isPreview)
        writer.name("allow_multi_publish")
        booleanAdapter.toJson(writer, value.allowDuplicates)
        writer.name("redisplay_stats")
        inAppMessageRedisplayStatsAdapter.toJson(writer, value.redisplayStats)
        writer.name("is_trigger_changed")
        booleanAdapter.toJson(writer, value.isTriggerChanged)
        writer.name("is_displayed_in_session")
        booleanAdapter.toJson(writer, value.isDisplayedInSession)
        writer.name("is_finished")
        booleanAdapter.toJson(writer, value.isFinished)
        writer.endObject()
    }
}
