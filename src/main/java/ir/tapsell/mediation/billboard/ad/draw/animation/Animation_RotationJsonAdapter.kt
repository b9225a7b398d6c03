/*
 * Reads and writes Animation.Rotation as a JSON object with the keys values, pivotX, pivotY and
 * config, handing each value to an adapter built once in the constructor. fromJson matches keys
 * through options, skips unknown keys, and rejects an explicit null for any known key. values and
 * config must be present. pivotX and pivotY may be left out: a bit mask records which ones were
 * seen, and a Kotlin default-argument constructor, looked up by reflection and cached in
 * constructorRef, supplies the missing ones. toJson always writes all four keys.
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

class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
    /**
     * The key order here sets the indices that selectName returns: 0 values, 1 pivotX, 2 pivotY, 3
     * config. Reordering these strings means reordering the when branches too.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY", "config")

    @JvmField
    val listAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(), "values")

    @JvmField
    val floatAdapter: JsonAdapter<Float> = MoshiAdapters.adapter(moshi, Float::class.javaPrimitiveType,
        "pivotX", "moshi.adapter(Float::cla\u2026ptySet(),\n      \"pivotX\")")

    @JvmField
    val configAdapter: JsonAdapter<AnimationConfig> = MoshiAdapters.adapter(moshi, AnimationConfig::class.java,
        "config", "moshi.adapter(AnimationC\u2026va, emptySet(), \"config\")")

    // Cached synthetic constructor that fills in default values
    @Volatile
    @JvmField
    var constructorRef: Constructor<Animation.Rotation>? = null

    override fun fromJson(reader: JsonReader): Animation.Rotation {
        // Each bit matches a constructor parameter by position, and a set bit tells the default
        // constructor to use that parameter's default. Only bit 1 (pivotX) and bit 2 (pivotY) are
        // ever cleared here.
        var mask = -1
        reader.beginObject()

        var values: List<Float>? = null
        // The 0f starting values are placeholders: when a pivot is absent, its bit stays set and
        // the default constructor replaces the value with the declared default.
        var pivotX: Float? = 0f
        var pivotY: Float? = 0f
        var config: AnimationConfig? = null
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, including nested objects, are consumed so the
                    // reader moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    values = listAdapter.fromJson(reader)
                    if (values == null) {
                        throw AdapterUtil.unexpectedNull("values", "values", reader)
                    }
                }
                1 -> {
                    pivotX = floatAdapter.fromJson(reader)
                    if (pivotX == null) {
                        throw AdapterUtil.unexpectedNull("pivotX", "pivotX", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    pivotY = floatAdapter.fromJson(reader)
                    if (pivotY == null) {
                        throw AdapterUtil.unexpectedNull("pivotY", "pivotY", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    config = configAdapter.fromJson(reader)
                    if (config == null) {
                        throw AdapterUtil.unexpectedNull("config", "config", reader)
                    }
                }
            }
        }
        reader.endObject()
        // When both pivots are seen, the mask is -1 with bits 1 and 2 cleared, which is
        // 0xFFFFFFF9, so the plain constructor is called without reflection. If only pivotX
        // arrives, the mask is 0xFFFFFFFB, the test fails, and pivotY falls back to its default
        // below.
        if (mask == 0xFFFFFFF9.toInt()) {
            // All parameters with default values present
            // Short circuit instantiation by invoking constructor directly
            return Animation.Rotation(
                values ?: throw AdapterUtil.missingProperty("values", "values", reader),
                pivotX!!,
                pivotY!!,
                config ?: throw AdapterUtil.missingProperty("config", "config", reader)
            )
        }
        // Some parameters are not present, reflectively invoke default constructor
        val localConstructor: Constructor<Animation.Rotation> = this.constructorRef
            ?: Animation.Rotation::class.java.getDeclaredConstructor(
                List::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, AnimationConfig::class.java,
                Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // values and config are checked before the call, so a missing required key throws
        // missingProperty instead of failing inside reflection. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            values ?: throw AdapterUtil.missingProperty("values", "values", reader),
            pivotX,
            pivotY,
            config ?: throw AdapterUtil.missingProperty("config", "config", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Animation.Rotation?) {
        // Null is refused rather than written as JSON null; callers that need null output must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("values")
        listAdapter.toJson(writer, value.values)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    override fun toString(): String = StringFormatter.format("GeneratedJsonAdapter(Animation.Rotation)", 40,
        "StringBuilder(capacity).\u2026builderAction).toString()")
}
