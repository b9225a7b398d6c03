/*
 * Serializes and deserializes the Interstitial ad-network config as a JSON object with five
 * required keys: adNetwork, zoneId, gapTime, timeout and options. The Moshi instance is used only
 * in the constructor, to obtain one adapter per value type. fromJson tolerates any key order and
 * ignores unknown keys. It fails on an explicit null at the point of reading and on an absent key
 * after the object closes. toJson emits the keys in a fixed order that mirrors the reading list.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.ad.MoshiAdapters
import ir.tapsell.mediation.core.utils.common.Time


import com.squareup.moshi.internal.Util as JsonErrors

internal class AdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Interstitial>() {

    /**
     * The order here fixes the integer that selectName reports, and the branches 0 to 4 in
     * fromJson match it one to one.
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
     * gapTime and timeout share this single Time adapter.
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

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Interstitial? {
        reader.beginObject()
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        while (reader.hasNext()) {
            // Values are assigned as their keys are met, so the input order does not matter and a
            // duplicate key simply overrides the earlier value.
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
        // All five values must be present once the object is closed. For example, input containing
        // only adNetwork and zoneId fails with missingProperty for gapTime, the first absent field
        // checked.
        return AdNetworkAdConfig.Interstitial(
            adNetwork = adNetwork ?: throw JsonErrors.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw JsonErrors.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw JsonErrors.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw JsonErrors.missingProperty("timeout", "timeout", reader),
            options = options ?: throw JsonErrors.missingProperty("options_", "options", reader)
        )
    }

    /**
     * Writing a null config throws instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Interstitial?) {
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
     * The buffer size of 52 matches the text length: 21 for "GeneratedJsonAdapter(", 17 for
     * "AdNetworkAdConfig", 13 for ".Interstitial" and 1 for ")".
     */
    override fun toString(): String =
        buildString(52) { append("GeneratedJsonAdapter(AdNetworkAdConfig.Interstitial)") }
}
