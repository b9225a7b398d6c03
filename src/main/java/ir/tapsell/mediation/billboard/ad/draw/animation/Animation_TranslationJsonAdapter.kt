/*
 * Converts Animation.Translation to and from a JSON object with the required keys valuesOfX,
 * valuesOfY and config. fromJson reads keys in any order and skips unknown ones. It throws
 * unexpectedNull for an explicit null and missingProperty for an absent key. It then calls the
 * constructor directly, since no parameter here needs a default mask or reflection. toJson writes
 * the three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter



import com.squareup.moshi.internal.Util as AdapterUtil

class Animation_TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Translation>() {
    /**
     * The indices in this list (0 valuesOfX, 1 valuesOfY, 2 config) are what selectName returns
     * and what the when branches match.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY", "config")

    /**
     * One List<Float> adapter serves both value lists.
     */
    @JvmField
    val listAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(), "valuesOfX")

    @JvmField
    val configAdapter: JsonAdapter<AnimationConfig> = MoshiAdapters.adapter(moshi, AnimationConfig::class.java,
        "config", "moshi.adapter(AnimationC\u2026va, emptySet(), \"config\")")

    override fun fromJson(reader: JsonReader): Animation.Translation {
        reader.beginObject()

        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var config: AnimationConfig? = null
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, and -1 means the name is not in options.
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
                    config = configAdapter.fromJson(reader)
                    if (config == null) {
                        throw AdapterUtil.unexpectedNull("config", "config", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The null checks run in argument order, so when several keys are missing, the error names
        // valuesOfX first.
        return Animation.Translation(
            valuesOfX ?: throw AdapterUtil.missingProperty("valuesOfX", "valuesOfX", reader),
            valuesOfY ?: throw AdapterUtil.missingProperty("valuesOfY", "valuesOfY", reader),
            config ?: throw AdapterUtil.missingProperty("config", "config", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Animation.Translation?) {
        // Null input is rejected; use nullSafe() on this adapter to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("valuesOfX")
        listAdapter.toJson(writer, value.valuesOfX)
        writer.name("valuesOfY")
        listAdapter.toJson(writer, value.valuesOfY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    override fun toString(): String = StringFormatter.format("GeneratedJsonAdapter(Animation.Translation)", 43,
        "StringBuilder(capacity).\u2026builderAction).toString()")
}
