/*
 * Maps RawAdNetworkAdConfig.Rewarded to and from a JSON object with keys adNetwork, zoneId,
 * gapTime, timeout and options. The first four are required and non-null, while options has a
 * default, so fromJson notes its presence in bit 4 of mask0. It then calls the constructor
 * directly or goes through a reflective default-argument constructor cached on the adapter, and
 * toJson always writes the five keys in that order.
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
 * JsonAdapter for [RawAdNetworkAdConfig.Rewarded].
 */
class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
    /**
     * A key's position in this list is the index selectName yields, and branch 4 must stay
     * options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")
    /**
     * One String adapter serves both adNetwork and zoneId, and one Time adapter serves gapTime and
     * timeout.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(), "options")

    /**
     * Shared across calls and threads; null means no read has needed defaults yet.
     */
    @Volatile
    private var nullableReversedIntParametersConstructor: Constructor<RawAdNetworkAdConfig.Rewarded>? = null


    public override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Rewarded {
        // Required values start null so their absence can be detected after the loop, where
        // missing ones throw missingProperty.
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key outside options gives -1, and that key and its whole value are skipped.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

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

                // Reading options clears bit 4, its parameter index, so the constructor keeps this
                // value instead of the default.
                4 -> {
                    options = optionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // mask0 can only be -1 or 0xffffffef here. With options present the normal constructor
        // runs; a body with just the four required keys keeps mask0 at -1, and the default is
        // used.
        return if (mask0 == 0xffffffef.toInt()) {
            // We know all fields are set
            RawAdNetworkAdConfig.Rewarded(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            // Concurrent first calls may each resolve the constructor, and each stores the same
            // constructor.
            var localConstructor = nullableReversedIntParametersConstructor
            if (localConstructor == null) {
                localConstructor = RawAdNetworkAdConfig.Rewarded::class.java.getDeclaredConstructor(*arrayOf<Class<*>?>(
                        String::class.java, String::class.java, Time::class.java, Time::class.java, AdOptions::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ))
                nullableReversedIntParametersConstructor = localConstructor
            }
            // Arguments follow the constructor's order, then the mask and a null marker; an unset
            // options slot is replaced by its default.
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

    public override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Rewarded?) {
        // Only non-null values are accepted; nullSafe() wraps the adapter for nullable uses.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        // 51 is 21 for the prefix, 29 for the class name and 1 for the parenthesis.
        return buildString(51) {
            this.append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Rewarded")
            this.append(')')
        }
    }
}
