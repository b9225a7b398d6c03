/*
 * Converts Identify to and from a JSON object with six keys. fromJson maps each key to a slot
 * through options and gathers the values in locals. It builds the object with the plain
 * constructor or, when identity was absent, a cached reflective defaults constructor, then copies
 * the inherited fields onto it. toJson writes all six keys in a fixed order.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

internal class IdentifyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Identify>() {
    /**
     * selectName returns a key's index in this list, so this order must match the 0 to 5 branches
     * in fromJson.
     */
    private val options = JsonReader.Options.of("identity", "event", "id", "signature", "time", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "identity",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "event",
    )

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "time",
    )

    /**
     * Volatile so a constructor found on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Identify>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Identify)"

    override fun fromJson(reader: JsonReader): Identify {
        var identity: String? = null
        var event: String? = null
        var id: String? = null
        var signature: String? = null
        var signatureSet = false
        var time: Time? = null
        var type: String? = null
        // Bit 0 stands for identity; -1 marks every parameter as defaulted until its key is read.
        var constructorMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    identity = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe, that is -2, even when the JSON
                    // value is null.
                    constructorMask = constructorMask and 0xfffffffe.toInt()
                }
                1 -> {
                    // event, id, time and type throw on an explicit JSON null; identity and
                    // signature accept it.
                    event = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("event", "event", reader)
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                }
                3 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    // Tells an explicit null signature apart from a missing key, which the copy
                    // below treats differently.
                    signatureSet = true
                }
                4 -> {
                    time = timeAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("time", "time", reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("type", "type", reader)
                }
            }
        }
        reader.endObject()
        // The defaults constructor is only needed when "identity" was missing from the JSON
        val created: Identify = if (constructorMask == 0xfffffffe.toInt()) {
            Identify(identity)
        } else {
            // The synthetic constructor takes identity, the mask and a marker and, with bit 0 set,
            // uses the declared default. Example: {"type":"t"} leaves the mask at -1, so identity
            // becomes null.
            val localConstructor: Constructor<Identify> = constructorRef ?: Identify::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                identity,
                constructorMask,
                null,
            )
        }
        // A missing key keeps the value the constructed object already holds.
        val instance = created.apply {
            this.event = event ?: this.event
            this.id = id ?: this.id
            // Only signature can be overwritten with null, since it is tracked by a flag rather
            // than a null check.
            this.signature = if (signatureSet) signature else this.signature
            this.time = time ?: this.time
            this.type = type ?: this.type
        }
        return instance
    }

    /**
     * All six keys are always written, identity and signature possibly as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Identify?) {
        if (value == null) {
            // A null value throws, and nothing is written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identity")
        nullableStringAdapter.toJson(writer, value.identity)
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
}
