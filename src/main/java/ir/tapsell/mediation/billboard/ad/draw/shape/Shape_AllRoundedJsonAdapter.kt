/*
 * Reads and writes Shape.AllRounded as a JSON object with one optional integer field, radius.
 * fromJson uses a bit mask to record whether radius was seen. If it was, fromJson calls the
 * primary constructor with the read value. If it was absent, fromJson calls the Kotlin defaults
 * constructor so radius takes its declared default. toJson always writes radius, even when it
 * holds the default.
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

class Shape_AllRoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.AllRounded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("radius")

    private val radiusAdapter: JsonAdapter<Int> =
        MoshiAdapters.adapter(moshi, Int::class.java, "radius",
                "moshi.adapter(Int::class\u2026va, emptySet(), \"radius\")")

    @Volatile
    private var constructorCache: Constructor<Shape.AllRounded>? = null

    override fun toString(): String =
            StringFormatter.format("GeneratedJsonAdapter(Shape.AllRounded)", 38,
                    "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): Shape.AllRounded {
        var radius: Int? = 0
        // Every bit starts set and bit 0 is cleared once radius is read. A set bit tells the
        // defaults constructor to use the declared default.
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
                    // A JSON null throws instead of falling back to the default, and a repeated
                    // radius key overwrites the earlier value.
                    radius = radiusAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("radius", "radius", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"radius":8} leaves mask0 as 0xfffffffe and builds AllRounded(8). {} leaves it
        // at -1, so the defaults constructor ignores the passed 0 and uses the declared default.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters default value are satisfied, call primary constructor directly.
            Shape.AllRounded(
                    radius = radius as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<Shape.AllRounded> = this.constructorCache ?:
            Shape.AllRounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache =
                    it }
            localConstructor.newInstance(
                    radius,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Shape.AllRounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("radius")
        this.radiusAdapter.toJson(writer, value.radius)
        writer.endObject()
    }
}
