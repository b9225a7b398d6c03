/*
 * Converts between JSON objects and RawAdNetworkAdConfig.Native values with Moshi. fromJson reads
 * the keys once, decodes each value through a delegate adapter, and records in mask0 which
 * defaulted properties were present. It then builds the result either with the plain constructor
 * or with a cached reflective default-argument constructor. toJson writes all six properties back
 * in a fixed order, and the constructor cache is the only state kept between calls.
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

class RawAdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Native>() {
    /**
     * The key order here sets the indices that selectName returns (0 is adNetwork through 5 is
     * options), so reordering it means reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "nativeVideoOnly", "options")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "nativeVideoOnly")
    private val optionsAdapter: JsonAdapter<AdOptions.Native> = moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

    @Volatile
    private var nullableReversedIntParametersConstructor: Constructor<RawAdNetworkAdConfig.Native>? = null


    public override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Native {
        // Slots start empty, nativeVideoOnly starts at false only as a placeholder, and mask0
        // starts at -1 with every bit set, so each defaulted property counts as absent until its
        // branch clears its bit.
        var adNetwork = null as String?
        var zoneId = null as String?
        var gapTime = null as Time?
        var timeout = null as Time?
        var nativeVideoOnly = false
        var options = null as AdOptions.Native?
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 for keys outside the options table; such keys and
                    // their values are skipped instead of rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for any listed key throws, even for properties with
                // defaults; a repeated key overwrites the earlier value.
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
                    nativeVideoOnly = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)

                    // Bit 4 matches nativeVideoOnly's parameter index 4, and bit 5 below matches
                    // options at index 5; a cleared bit tells the constructor to keep the value
                    // given.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    options = optionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffcf is -1 with bits 4 and 5 cleared, so both defaulted properties were read and
        // the cast of options cannot fail. Example: nativeVideoOnly present but options absent
        // leaves mask0 at 0xffffffef and takes the reflective branch.
        return if (mask0 == 0xffffffcf.toInt()) {
            // We know all fields are set
            RawAdNetworkAdConfig.Native(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                nativeVideoOnly = nativeVideoOnly,
                options = options as AdOptions.Native
            )
        } else {
            var localConstructor = nullableReversedIntParametersConstructor
            if (localConstructor == null) {
                localConstructor = RawAdNetworkAdConfig.Native::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        String::class.java,
                        String::class.java,
                        Time::class.java,
                        Time::class.java,
                        Boolean::class.javaPrimitiveType,
                        AdOptions.Native::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                )
                nullableReversedIntParametersConstructor = localConstructor
            }
            // Required properties are checked first. nativeVideoOnly and options are passed even
            // when unset, and the constructor swaps in defaults wherever mask0 still has their bit
            // set; the final null fills the marker slot.
            localConstructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                nativeVideoOnly,
                options,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Native?) {
        // Only non-null values are accepted; nullable uses need the adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including ones equal to their defaults, so reading this
        // output back clears both mask bits.
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("nativeVideoOnly")
        booleanAdapter.toJson(writer, value_.nativeVideoOnly)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    public override fun toString(): String {
        // 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the closing
        // parenthesis.
        return buildString(49) {
            this.append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Native")
            this.append(')')
        }
    }
}
