/*
 * Reads and writes WaterfallResponse.AppOpen as a JSON object with the keys waterfallId and
 * waterfall. It delegates the id to Moshi's String adapter and the list to an adapter for
 * List<RawAdNetworkAdConfig.AppOpen>. Both properties are required and may not be null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class WaterfallResponse_AppOpenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaterfallResponse.AppOpen>() {
    /**
     * selectName returns the position in this list, so 0 means waterfallId and 1 means waterfall;
     * the when below depends on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.AppOpen>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.AppOpen::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: JsonReader): WaterfallResponse.AppOpen {
        reader.beginObject()
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.AppOpen>? = null
        while (reader.hasNext()) {
            // Each key is matched once per pass. If a key is repeated, the later value overwrites
            // the earlier one. An unknown key such as "extra" gives -1, and its name and value are
            // skipped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull. A key that is absent is
                // caught only after the loop, by missingProperty.
                0 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                1 -> waterfall = waterfallAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WaterfallResponse.AppOpen(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.AppOpen?) {
        if (value == null) {
            // This adapter refuses null values; a caller that needs nulls must use the nullSafe()
            // wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WaterfallResponse.AppOpen)"
}
