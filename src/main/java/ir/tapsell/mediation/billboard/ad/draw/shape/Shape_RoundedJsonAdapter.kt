/*
 * Reads and writes Shape.Rounded as a JSON object of four optional integer corner radii that share
 * one integer adapter. fromJson clears one bit of mask0 for each field it reads. If all four were
 * present it calls the primary constructor. Otherwise it invokes the Kotlin defaults constructor,
 * cached after its first lookup, so each absent radius takes its declared default. toJson always
 * writes all four fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonAdapterUtil

class Shape_RoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.Rounded>() {
    /**
     * Option indices 0 to 3 follow this key order and select the matching branch and mask bit in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topLeftRadius", "topRightRadius",
            "bottomLeftRadius", "bottomRightRadius")

    private val intAdapter: JsonAdapter<Int> =
        MoshiAdapters.adapter(moshi, Int::class.java, "topLeftRadius",
                "moshi.adapter(Int::class\u2026),\n      \"topLeftRadius\")")

    @Volatile
    private var constructorCache: Constructor<Shape.Rounded>? = null

    override fun toString(): String =
            StringFormatter.format("GeneratedJsonAdapter(Shape.Rounded)", 35,
                    "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Shape.Rounded {
        var topLeftRadius: Int? = 0
        var topRightRadius: Int? = 0
        var bottomLeftRadius: Int? = 0
        var bottomRightRadius: Int? = 0
        // Bit i stays set while field i is unread, and a set bit makes the defaults constructor
        // substitute that corner's declared default.
        var mask0: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than defaulting. A repeated key overwrites the
                    // earlier value and clears the same bit again.
                    topLeftRadius = intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("topLeftRadius", "topLeftRadius", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    topRightRadius = intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("topRightRadius", "topRightRadius", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bottomLeftRadius = intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bottomRightRadius = intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("bottomRightRadius", "bottomRightRadius", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Only the low four bits matter. Example: JSON with just topLeftRadius and
        // bottomRightRadius yields -1 & ~1 & ~8 = 0xfffffff6, so bits 1 and 2 stay set and
        // topRightRadius and bottomLeftRadius take their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters default value are satisfied, call primary constructor directly.
            Shape.Rounded(
                    topLeftRadius = topLeftRadius as Int,
                    topRightRadius = topRightRadius as Int,
                    bottomLeftRadius = bottomLeftRadius as Int,
                    bottomRightRadius = bottomRightRadius as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<Shape.Rounded> = this.constructorCache ?:
            Shape.Rounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache =
                    it }
            // Argument order must match the getDeclaredConstructor call above: four radii, then
            // the mask, then null for the marker parameter.
            localConstructor.newInstance(
                    topLeftRadius,
                    topRightRadius,
                    bottomLeftRadius,
                    bottomRightRadius,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Shape.Rounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, including defaults, so the output never relies on the reader's
        // defaults.
        writer.beginObject()
        writer.name("topLeftRadius")
        this.intAdapter.toJson(writer, value.topLeftRadius)

        writer.name("topRightRadius")
        this.intAdapter.toJson(writer, value.topRightRadius)

        writer.name("bottomLeftRadius")
        this.intAdapter.toJson(writer, value.bottomLeftRadius)

        writer.name("bottomRightRadius")
        this.intAdapter.toJson(writer, value.bottomRightRadius)

        writer.endObject()
    }
}
