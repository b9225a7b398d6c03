/*
 * Converts WaterfallResponse.Native to and from a JSON object with the keys waterfallId and
 * waterfall, using Moshi. Reading walks the object's names once and hands each known value to a
 * nested adapter taken from the Moshi instance at construction. It builds the result only after
 * the object is closed. Writing emits both keys in a fixed order, and both keys are required and
 * may not be null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class WaterfallResponse_NativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaterfallResponse.Native>() {
    /**
     * The position of each name is the index that selectName returns, so 0 means waterfallId and 1
     * means waterfall; reordering these names means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "waterfallId",
        "waterfall",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "waterfallId")

    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Native>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RawAdNetworkAdConfig.Native::class.java), emptySet(),
            "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.Native {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Native>? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and unknown keys give -1 and are
            // skipped, so {"waterfallId":"a","extra":1,"waterfall":[]} yields Native("a", []).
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
        // An absent key fails here with missingProperty, while a key that was present with a null
        // value already failed inside the loop with unexpectedNull.
        return WaterfallResponse.Native(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Native?) {
        // Null is refused instead of being written as JSON null; callers who need null output wrap
        // this adapter with nullSafe().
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

    override fun toString(): String = "GeneratedJsonAdapter(${"WaterfallResponse.Native".replace("\n",
        "\\n")})"
}
