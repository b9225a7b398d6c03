/*
 * Maps WaterfallResponse.Rewarded to and from JSON through Moshi, with a required string
 * waterfallId and a required list of RawAdNetworkAdConfig.Rewarded under waterfall. fromJson
 * gathers fields into local nullables while scanning the object, then builds the value once both
 * are known. toJson refuses null and writes the two keys in a set order. Element conversion is
 * delegated to the list adapter, which Moshi supplies for the element type.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class WaterfallResponse_RewardedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaterfallResponse.Rewarded>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "waterfallId",
        "waterfall",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "waterfallId")

    /**
     * The parameterized List type lets Moshi pick a collection adapter that converts each array
     * item with the RawAdNetworkAdConfig.Rewarded adapter.
     */
    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkAdConfig.Rewarded::class.java), emptySet(),
            "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
        // For {"waterfall":[],"waterfallId":"w"} the loop sees index 1 and then 0, so key order in
        // the input does not matter; the result is Rewarded("w", []).
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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
        // A missing key throws here, after endObject has consumed the closing brace.
        return WaterfallResponse.Rewarded(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Rewarded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output order is fixed as waterfallId then waterfall, whatever order the input had.
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"WaterfallResponse.Rewarded".replace("\n", "\\n")})"
}
