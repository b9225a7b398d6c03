/*
 * Reads and writes RawAdNetworkAdConfig.PreRoll as a JSON object with five keys, where options is
 * the only property with a default. fromJson gathers values through Moshi delegate adapters and
 * tracks in mask0 whether options appeared. It then uses either the plain constructor or a cached
 * reflective default-argument constructor, and toJson emits all five keys in order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [RawAdNetworkAdConfig.PreRoll].
 */
class RawAdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.PreRoll>() {
    /**
     * selectName's indices 0 to 4 follow this key order and must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")
    /**
     * Typed as the general AdOptions, so whatever adapter Moshi holds for AdOptions decides how
     * options is parsed.
     */
    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(), "options")

    /**
     * Caches the constructor that takes the five properties plus an Int mask and a marker; it is
     * first filled by a read that omits options.
     */
    @Volatile
    private var nullableReversedIntParametersConstructor: Constructor<RawAdNetworkAdConfig.PreRoll>? = null


    public override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.PreRoll {
        // mask0 starts at -1, and only bit 4, for options at parameter index 4, is ever cleared.
        var adNetwork = null as String?
        var zoneId = null as String?
        var gapTime = null as Time?
        var timeout = null as Time?
        var options = null as AdOptions?
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value, so nested data
                    // does not upset the loop.
                    reader.skipName()
                    reader.skipValue()
                }

                // A null for any listed key throws at once, before the missing-property checks
                // run.
                0 -> {
                    adNetwork = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)

                }

                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                }

                2 -> {
                    gapTime = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)

                }

                3 -> {
                    timeout = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeout", "timeout", reader)

                }

                4 -> {
                    options = optionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xffffffef only when options was read. A body without options leaves mask0
        // at -1 and takes the else branch, where the constructor supplies the declared default.
        return if (mask0 == 0xffffffef.toInt()) {
            // We know all fields are set
            RawAdNetworkAdConfig.PreRoll(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            // The constructor is looked up once and reused; getDeclaredConstructor throws if the
            // constructor's parameters stop matching this type list.
            var localConstructor = nullableReversedIntParametersConstructor
            if (localConstructor == null) {
                localConstructor = RawAdNetworkAdConfig.PreRoll::class.java.getDeclaredConstructor(*arrayOf<Class<*>?>(
                        String::class.java, String::class.java, Time::class.java, Time::class.java, AdOptions::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ))
                nullableReversedIntParametersConstructor = localConstructor
            }
            // options may be null here; with bit 4 still set, the constructor ignores it and uses
            // its default. Missing required keys still throw first.
            localConstructor!!.newInstance(
                    adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options,
                    mask0,
                    null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.PreRoll?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // options is written even when it equals its default, so reading the output back takes the
        // direct path.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    public override fun toString(): String {
        // 50 is the exact length: 21 for the prefix, 28 for the name and 1 for the parenthesis.
        return buildString(50) {
            this.append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.PreRoll")
            this.append(')')
        }
    }
}
