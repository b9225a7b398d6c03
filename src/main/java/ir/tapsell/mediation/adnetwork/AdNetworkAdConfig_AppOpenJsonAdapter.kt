/*
 * Reads and writes the AppOpen ad-network config as a flat JSON object with the keys adNetwork,
 * zoneId, gapTime, timeout and options. The field adapters are resolved once when this adapter is
 * built and then reused on every call. fromJson reads the object key by key into nullable locals
 * and checks all five after the closing brace. A missing key is therefore reported as a missing
 * property, while an explicit null is reported where it occurs. toJson writes the same five keys
 * back in declaration order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.ad.MoshiAdapters
import ir.tapsell.mediation.core.utils.common.Time


import com.squareup.moshi.internal.Util as JsonErrors

internal class AdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.AppOpen>() {

    /**
     * selectName maps these names to 0..4 in this order, and the when branches below rely on that.
     * Reordering one without the other sends values into the wrong field.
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
     * One Time adapter serves both gapTime and timeout, since both fields have the same type.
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

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen? {
        reader.beginObject()
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        while (reader.hasNext()) {
            // Every branch simply reassigns, so for {"zoneId":"z","zoneId":"y"} the value "y"
            // wins, and keys may arrive in any order.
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
        // The config is built only after endObject, so the whole object has been consumed even
        // when a required key turns out to be absent.
        return AdNetworkAdConfig.AppOpen(
            adNetwork = adNetwork ?: throw JsonErrors.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw JsonErrors.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw JsonErrors.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw JsonErrors.missingProperty("timeout", "timeout", reader),
            options = options ?: throw JsonErrors.missingProperty("options_", "options", reader)
        )
    }

    /**
     * A null config is rejected with an exception and nothing is written, so a caller that must
     * write null has to use the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.AppOpen?) {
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
     * The capacity of 47 equals the length of the fixed text: 21 for "GeneratedJsonAdapter(", 17
     * for "AdNetworkAdConfig", 8 for ".AppOpen" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(47) { append("GeneratedJsonAdapter(AdNetworkAdConfig.AppOpen)") }
}
