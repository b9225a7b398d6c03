/*
 * Reads and writes WaterfallResponse.PreRoll as a JSON object holding a string waterfallId and a
 * waterfall list of RawAdNetworkAdConfig.PreRoll entries. The string and list adapters are
 * resolved once from the Moshi instance when this adapter is built, then reused on every call.
 * fromJson accepts the fields in any order and tolerates extra keys, and it checks for missing
 * ones only after endObject. toJson writes waterfallId first, then waterfall.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class WaterfallResponse_PreRollJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaterfallResponse.PreRoll>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "waterfallId",
        "waterfall",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "waterfallId")

    /**
     * Each list element is parsed by whatever adapter Moshi resolves for
     * RawAdNetworkAdConfig.PreRoll; an empty array yields an empty list, which passes the null
     * checks.
     */
    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkAdConfig.PreRoll::class.java),
            emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.PreRoll>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once with the field name and the reader path, before
                // the later missing-key check is reached.
                0 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = waterfallAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values must have been seen by now, or missingProperty throws naming the absent key.
        return WaterfallResponse.PreRoll(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.PreRoll?) {
        // Only non-null values are written; wrap with nullSafe() to emit JSON null instead of
        // throwing.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"WaterfallResponse.PreRoll".replace("\n",
        "\\n")})"
}
