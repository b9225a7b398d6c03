/*
 * Converts the Banner ad-network config to and from a JSON object keyed adNetwork, zoneId,
 * gapTime, timeout and options. Adapters for each value type are looked up once through
 * MoshiAdapters at construction. Parsing fills nullable locals as keys appear and skips names it
 * does not know. It then requires all five values before calling the Banner constructor.
 * Serialization writes the five keys in the same fixed order every time.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.ad.MoshiAdapters
import ir.tapsell.mediation.core.utils.common.Time


import com.squareup.moshi.internal.Util as JsonErrors

internal class AdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Banner>() {

    /**
     * The indexes returned by selectName follow this order: adNetwork 0, zoneId 1, gapTime 2,
     * timeout 3, options 4. The when below must stay in step with it.
     */
    private val jsonOptions: JsonReader.Options =
        JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    private val networkNameAdapter: JsonAdapter<AdNetwork.Name> =
        MoshiAdapters.adapter(
            moshi, AdNetwork.Name::class.java, "adNetwork",
            "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")"
        )
    private val zoneIdAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(
            moshi, String::class.java, "zoneId", "moshi.adapter(String::cl\u2026" +
                    "ptySet(),\n" +
                    "      \"zoneId\")"
        )
    /**
     * This adapter is registered under the name gapTime but is also used for timeout, because both
     * values are Time.
     */
    private val timeAdapter: JsonAdapter<Time> =
        MoshiAdapters.adapter(
            moshi, Time::class.java, "gapTime", "moshi.adapter(Time::clas\u2026" +
                    "tySet(),\n" +
                    "      \"gapTime\")"
        )
    private val optionsAdapter: JsonAdapter<AdOptions> =
        MoshiAdapters.adapter(
            moshi, AdOptions::class.java, "options",
            "moshi.adapter(AdOptions:\u2026" +
                    "   emptySet(), \"options\")"
        )

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner? {
        reader.beginObject()
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        while (reader.hasNext()) {
            // Any key outside the list yields -1 and its name and value are skipped, so
            // {"extra":1} adds nothing. A repeated known key keeps its last value.
            when (reader.selectName(jsonOptions)) {
                0 -> adNetwork = networkNameAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "adNetwork",
                    "adNetwork",
                    reader
                )

                1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "zoneId",
                    "zoneId",
                    reader
                )

                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "gapTime",
                    "gapTime",
                    reader
                )

                3 -> timeout = timeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "timeout",
                    "timeout",
                    reader
                )

                4 -> options = optionsAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "options_",
                    "options",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked only after the object has closed, and the first absent
        // one in this order raises missingProperty. For example, input without gapTime fails on
        // gapTime even if timeout is also absent.
        return AdNetworkAdConfig.Banner(
            adNetwork = adNetwork ?: throw JsonErrors.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw JsonErrors.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw JsonErrors.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw JsonErrors.missingProperty("timeout", "timeout", reader),
            options = options ?: throw JsonErrors.missingProperty("options_", "options", reader)
        )
    }

    /**
     * A null Banner throws NullPointerException before anything is written to the writer.
     */
    override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Banner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("adNetwork")
        networkNameAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the text: 21 for "GeneratedJsonAdapter(", 17 for
     * "AdNetworkAdConfig", 7 for ".Banner" and 1 for ")".
     */
    override fun toString(): String =
        buildString(46) { append("GeneratedJsonAdapter(AdNetworkAdConfig.Banner)") }
}
