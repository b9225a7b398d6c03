/*
 * Reads and writes TrackInApp as a flat JSON object. Its action, campaignId and data keys feed the
 * constructor, while event, id, signature, time and type are assigned to the built object
 * afterward. fromJson collects every recognised value into locals, tracks in a bitmask whether
 * data appeared, and picks either the plain constructor or a cached reflective default-arguments
 * constructor. toJson emits all eight keys in a fixed order. The four nested adapters come from
 * the Moshi instance passed in and are reused for every call.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

internal class TrackInAppJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackInApp>() {
    /**
     * Order matters: selectName returns these indexes, which the when branches 0 to 7 in fromJson
     * rely on, and an unlisted name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action", "campaignId", "data", "event", "id", "signature",
        "time", "type"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, String::class.java
            ),
            emptySet(), "data"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "signature")
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<TrackInApp>? = null

    override fun fromJson(reader: JsonReader): TrackInApp? {
        var name: String? = null
        var messageId: String? = null
        var data: Map<String, String>? = null
        var id: String? = null
        var event: String? = null
        var signature: String? = null
        // Tracks whether signature appeared at all, because signature may legitimately be null and
        // a null local alone cannot tell an explicit null from an absent key.
        var signature_set = false
        var time: Time? = null
        var type: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Required string fields throw on an explicit JSON null here; a missing key is
                    // caught only after the loop.
                    name = stringAdapter.fromJson(reader)
                    name
                        ?: throw Util.unexpectedNull("name", "action", reader)
                }
                1 -> {
                    messageId = stringAdapter.fromJson(reader)
                    messageId
                        ?: throw Util.unexpectedNull(
                            "messageId", "campaignId", reader)
                }
                2 -> {
                    // data accepts null, and clearing bit 2 (value 4) marks it as supplied even
                    // when the value is null, so null is passed instead of the constructor
                    // default.
                    data = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    event = stringAdapter.fromJson(reader)
                    event
                        ?: throw Util.unexpectedNull("event", "event", reader)
                }
                4 -> {
                    id = stringAdapter.fromJson(reader)
                    id
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                5 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    signature_set = true
                }
                6 -> {
                    time = timeAdapter.fromJson(reader)
                    time
                        ?: throw Util.unexpectedNull("time", "time", reader)
                }
                7 -> {
                    type = stringAdapter.fromJson(reader)
                    type
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 2 is ever cleared, so mask is either -1 (data absent) or ~4 = -5 (data
        // present). In the latter case every constructor argument is known and the plain
        // constructor is called.
        return if (mask == 4.inv()) {
            TrackInApp(
                name ?: throw Util.missingProperty("name", "action", reader),
                messageId ?: throw Util.missingProperty("messageId", "campaignId", reader),
                data
            ).also {
                // Absent keys leave the value the constructor set, but an explicit null signature
                // still overwrites it because signature_set is true.
                it.event = event ?: it.event
                it.id = id ?: it.id
                it.signature = if (signature_set) signature else it.signature
                it.time = time ?: it.time
                it.type = type ?: it.type
            }
        } else {
            // With data absent, the default-arguments constructor receives mask -1 so it fills in
            // data's default; the lookup happens once and is kept in constructorRef.
            val localConstructor: Constructor<TrackInApp> = this.constructorRef
                ?: TrackInApp::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "action", reader),
                messageId ?: throw Util.missingProperty("messageId", "campaignId", reader),
                data, mask, null
            ).also {
                it.event = event ?: it.event
                it.id = id ?: it.id
                it.signature = if (signature_set) signature else it.signature
                it.time = time ?: it.time
                it.type = type ?: it.type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: TrackInApp?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.name)
        writer.name("campaignId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("data")
        // data and signature go through nullable adapters, so their null values are handed to the
        // writer rather than rejected.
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrackInApp)"
    }
}
