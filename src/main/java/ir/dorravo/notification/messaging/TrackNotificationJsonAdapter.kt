/*
 * Converts TrackNotification to and from JSON with Moshi, where the JSON keys action and trackId
 * hold name and messageId. fromJson reads keys in any order into local variables. It then builds
 * the object through the primary constructor when data was present, or through a cached reflective
 * defaults constructor otherwise. After that it overwrites the five mutable properties only with
 * values the JSON supplied. toJson always writes all eight keys in one fixed order.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

class TrackNotificationJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrackNotification>() {

    /**
     * selectName returns each key's index in this list, and the when branches in fromJson rely on
     * this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "action",
            "trackId",
            "data",
            "event",
            "id",
            "signature",
            "time",
            "type"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java, String::class.java, String::class.java
            ), emptySet(), "data"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "signature"
    )

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * The constructor is looked up only once and then cached. If two threads race, the worst case
     * is that both do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TrackNotification>? = null

    override fun fromJson(reader: JsonReader): TrackNotification {
        // The mask starts with every bit set, meaning every defaultable constructor argument uses
        // its default. Reading data clears bit 2, the third argument.
        var mask = -1
        var name: String? = null
        var messageId: String? = null
        var data: Map<String, String>? = null

        var event: String? = null
        var id: String? = null
        var signature: String? = null
        // This tells an explicit JSON null signature, which overwrites the property with null,
        // apart from a missing key, which keeps the constructor's value.
        var signatureSet = false

        var time: Time? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value together, rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required string throws at once, naming both the property
                // and its JSON key.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "action",
                    reader
                )
                1 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "messageId", "trackId", reader
                )
                2 -> {
                    data = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> event =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                4 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                5 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    signatureSet = true
                }
                6 -> time =
                    timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                7 -> type =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()

        // 0xfffffffb is -1 with only bit 2 cleared, so this branch runs exactly when data was in
        // the JSON, even if its value was null.
        val result = if (mask == 0xfffffffb.toInt()) {
            TrackNotification(
                name = name ?: throw Util.missingProperty("name", "action", reader),
                messageId = messageId ?: throw Util.missingProperty("messageId", "trackId", reader),
                data = data
            )
        } else {
            // When data is absent, the mask stays -1 and goes to the synthetic constructor, so
            // data takes its declared default. The trailing marker type is what tells this
            // constructor apart from the primary one.
            val localConstructor: Constructor<TrackNotification> =
                constructorRef ?: TrackNotification::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // A missing name or messageId still throws here, before the constructor is called.
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "action", reader),
                messageId ?: throw Util.missingProperty("messageId", "trackId", reader),
                data,
                mask,
                null
            )
        }
        // A null local means the key was absent, so the value set by the constructor is kept.
        result.let {
            it.event = event ?: it.event
            it.id = id ?: it.id
            it.signature = if (signatureSet) signature else it.signature
            it.time = time ?: it.time
            it.type = type ?: it.type
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: TrackNotification?) {
        if (value == null)
            // Writing a null value is refused. Nullable values must go through a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.name)

        writer.name("trackId")
        stringAdapter.toJson(writer, value.messageId)

        writer.name("data")
        nullableMapOfStringStringAdapter.toJson(writer, value.data)

        writer.name("event")
        stringAdapter.toJson(writer, value.event)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)

        writer.name("time")
        timeAdapter.toJson(writer, value.time)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrackNotification)"
}
