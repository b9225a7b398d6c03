/*
 * Converts between UpdateConfigMessage and a JSON object holding an "update" string map and a
 * "remove" string list, using adapters Moshi supplies for those two types. fromJson walks the
 * object's names, records in a bitmask which of the two keys appeared, and then builds the
 * message. It uses either the plain constructor or a reflective default-arguments constructor that
 * is cached in constructorRef across calls. toJson always writes both keys in that order.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Handles config messages carrying values to update and values to remove.
 */
internal class UpdateConfigMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateConfigMessage>() {
    /**
     * Index positions here match the when branches in fromJson: 0 for update, 1 for remove, and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update", "remove")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "updateValues")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "removeValues")
    /**
     * Volatile so that a constructor looked up on one thread is seen by others; two threads racing
     * here just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateConfigMessage>? = null

    override fun fromJson(reader: JsonReader): UpdateConfigMessage? {
        var updateValues: Map<String, String?>? = null
        var removeValues: List<String>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    updateValues = mapOfStringStringAdapter.fromJson(reader)
                    // An explicit JSON null for update is rejected rather than treated as absent,
                    // because the map type is non-null.
                    if (updateValues == null) {
                        throw Util.unexpectedNull("updateValues", "update", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    removeValues = listOfStringAdapter.fromJson(reader)
                    if (removeValues == null) {
                        throw Util.unexpectedNull("removeValues", "remove", reader)
                    }
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask starts as -1 with all bits set, and bit 0 is cleared for update and bit 1 for
        // remove, so -1 & ~1 & ~2 = -4 means both keys were read. With only update present, mask
        // is -2, which leaves bit 1 set so that the synthetic constructor supplies removeValues'
        // default.
        return if (mask == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            UpdateConfigMessage(updateValues as Map<String, String?>, removeValues as List<String>)
        } else {
            // Use the synthetic default-arguments constructor, looked up once and cached
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UpdateConfigMessage> =
                this.constructorRef ?: UpdateConfigMessage::class.java.getDeclaredConstructor(
                    Map::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(updateValues, removeValues, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UpdateConfigMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update")
        mapOfStringStringAdapter.toJson(writer, value.updateValues)
        writer.name("remove")
        listOfStringAdapter.toJson(writer, value.removeValues)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateConfigMessage)"
    }
}
