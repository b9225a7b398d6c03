/*
 * Converts Animation.Scale to and from a JSON object with the keys valuesOfX, valuesOfY, pivotX,
 * pivotY and config. Both value lists share one list adapter, and both pivots share one float
 * adapter. The two lists and config are required and may not be null. Each pivot is optional:
 * fromJson tracks which pivots appeared in a bit mask, so absent ones take their declared defaults
 * through a constructor found by reflection and cached in constructorRef. toJson writes all five
 * keys in the same fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import java.lang.reflect.Constructor



import com.squareup.moshi.internal.Util as AdapterUtil

class Animation_ScaleJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Scale>() {
    /**
     * selectName returns the index of the matched key in this list, and the when branches in
     * fromJson rely on it: 0 is valuesOfX, through 4 for config.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY", "pivotX", "pivotY",
        "config")

    /**
     * Built for List<Float> with boxed Float elements, and used for both valuesOfX and valuesOfY.
     */
    @JvmField
    val listAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(),
            "valuesOfX")

    @JvmField
    val floatAdapter: JsonAdapter<Float> = MoshiAdapters.adapter(moshi, Float::class.javaPrimitiveType,
        "pivotX", "moshi.adapter(Float::cla\u2026ptySet(),\n      \"pivotX\")")

    @JvmField
    val configAdapter: JsonAdapter<AnimationConfig> = MoshiAdapters.adapter(moshi, AnimationConfig::class.java,
        "config", "moshi.adapter(AnimationC\u2026va, emptySet(), \"config\")")

    // Cached synthetic constructor that fills in default values
    @Volatile
    @JvmField
    var constructorRef: Constructor<Animation.Scale>? = null

    override fun fromJson(reader: JsonReader): Animation.Scale {
        // Bits follow constructor parameter positions, so pivotX is bit 2 and pivotY is bit 3. A
        // bit left set means that parameter takes its default.
        var mask = -1
        reader.beginObject()

        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var pivotX: Float? = 0f
        var pivotY: Float? = 0f
        var config: AnimationConfig? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    valuesOfX = listAdapter.fromJson(reader)
                    if (valuesOfX == null) {
                        throw AdapterUtil.unexpectedNull("valuesOfX", "valuesOfX", reader)
                    }
                }
                1 -> {
                    valuesOfY = listAdapter.fromJson(reader)
                    if (valuesOfY == null) {
                        throw AdapterUtil.unexpectedNull("valuesOfY", "valuesOfY", reader)
                    }
                }
                2 -> {
                    pivotX = floatAdapter.fromJson(reader)
                    if (pivotX == null) {
                        throw AdapterUtil.unexpectedNull("pivotX", "pivotX", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    pivotY = floatAdapter.fromJson(reader)
                    if (pivotY == null) {
                        throw AdapterUtil.unexpectedNull("pivotY", "pivotY", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    config = configAdapter.fromJson(reader)
                    if (config == null) {
                        throw AdapterUtil.unexpectedNull("config", "config", reader)
                    }
                }
            }
        }
        reader.endObject()
        // When both pivots are read, the mask is -1 with 4 and 8 cleared, which is 0xFFFFFFF3, and
        // the direct constructor is used. When neither pivot is present, the mask stays -1 and
        // both pivots take their defaults on the reflective path.
        if (mask == 0xFFFFFFF3.toInt()) {
            // All parameters with default values present
            // Short circuit instantiation by invoking constructor directly
            return Animation.Scale(
                valuesOfX ?: throw AdapterUtil.missingProperty("valuesOfX", "valuesOfX", reader),
                valuesOfY ?: throw AdapterUtil.missingProperty("valuesOfY", "valuesOfY", reader),
                pivotX!!,
                pivotY!!,
                config ?: throw AdapterUtil.missingProperty("config", "config", reader)
            )
        }
        // Some parameters are not present, reflectively invoke default constructor
        val localConstructor: Constructor<Animation.Scale> = this.constructorRef
            ?: Animation.Scale::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, AnimationConfig::class.java, Int::class.javaPrimitiveType,
                AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments mirror the getDeclaredConstructor signature: the five values, then the
        // mask as an Int, then null for the marker. A missing list or config throws
        // missingProperty before the constructor runs.
        return localConstructor.newInstance(
            valuesOfX ?: throw AdapterUtil.missingProperty("valuesOfX", "valuesOfX", reader),
            valuesOfY ?: throw AdapterUtil.missingProperty("valuesOfY", "valuesOfY", reader),
            pivotX,
            pivotY,
            config ?: throw AdapterUtil.missingProperty("config", "config", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Animation.Scale?) {
        // A null value throws instead of producing JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value.valuesOfY)
        writer.name("pivotX")
        // Pivots are always written, even when they equal their defaults, because toJson does not
        // use the mask.
        floatAdapter.toJson(writer, value.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    override fun toString(): String = StringFormatter.format("GeneratedJsonAdapter(Animation.Scale)", 37,
        "StringBuilder(capacity).\u2026builderAction).toString()")
}
