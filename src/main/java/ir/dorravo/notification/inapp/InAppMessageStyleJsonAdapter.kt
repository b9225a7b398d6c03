/*
 * Reads and writes InAppMessageStyle as a JSON object with the keys remove_height_margin and
 * remove_width_margin, both nullable booleans. fromJson uses a bitmask to record which keys
 * appeared. When both keys appear it calls the two-argument constructor. Otherwise it calls the
 * Kotlin default-arguments constructor through reflection, so absent fields take their declared
 * defaults. That constructor is looked up once and cached in a volatile field.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor


internal class InAppMessageStyleJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageStyle>() {

    private val options: JsonReader.Options = JsonReader.Options.of("remove_height_margin", "remove_width_margin")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "removeHeightMargin")

    @Volatile
    private var constructorRef: Constructor<InAppMessageStyle>? = null

    override fun fromJson(reader: JsonReader): InAppMessageStyle {
        var removeHeightMargin: Boolean? = null
        var removeWidthMargin: Boolean? = null
        // A set bit means that parameter is still defaulted: bit 0 stands for removeHeightMargin
        // and bit 1 for removeWidthMargin.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    removeHeightMargin = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // overrides the default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    removeWidthMargin = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so no default values are needed.
        if (mask0 == -4) {
            // -1 with bits 0 and 1 cleared is -4. If only remove_height_margin appears, mask0 is
            // -2 and removeWidthMargin keeps its default.
            return InAppMessageStyle(removeHeightMargin, removeWidthMargin)
        }
        // Copying the volatile field to a local reads it once. Two threads racing here may each
        // look the constructor up, which only repeats the same lookup.
        val localConstructor: Constructor<InAppMessageStyle>? = constructorRef
        return if (localConstructor == null) {
            // Synthetic constructor taking the mask of defaulted parameters and a marker.
            val newConstructor = InAppMessageStyle::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = newConstructor
            // The trailing null fills the marker parameter that the default-arguments constructor
            // requires.
            newConstructor.newInstance(
                removeHeightMargin,
                removeWidthMargin,
                mask0,
                null
            )
        } else {
            localConstructor.newInstance(removeHeightMargin, removeWidthMargin, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: InAppMessageStyle?) {
        // Null values are rejected, so a caller that needs them must wrap this adapter with
        // nullSafe.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("remove_height_margin")
        nullableBooleanAdapter.toJson(writer, value.removeHeightMargin)
        writer.name("remove_width_margin")
        nullableBooleanAdapter.toJson(writer, value.removeWidthMargin)
        writer.endObject()
    }

    /**
     * 39 is the exact length of GeneratedJsonAdapter(InAppMessageStyle): 21 plus 17 plus 1
     * characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("InAppMessageStyle").append(')')
    }
}
