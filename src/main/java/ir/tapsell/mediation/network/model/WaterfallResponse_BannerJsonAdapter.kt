/*
 * Converts JSON objects to and from WaterfallResponse.Banner. fromJson reads waterfallId as a
 * string and waterfall through Moshi's adapter for a List of RawAdNetworkAdConfig.Banner, and
 * skips any other key. Neither parameter has a default, so the constructor is called directly with
 * no mask or reflection. Both keys must be present and non-null, and adType is never read or
 * written.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Moshi

import com.squareup.moshi.Types

import ir.tapsell.mediation.ad.StringUtils
import ir.tapsell.mediation.ad.MoshiAdapters




import com.squareup.moshi.internal.Util as d_2

public class WaterfallResponse_BannerJsonAdapter(moshi: Moshi) :
        com.squareup.moshi.JsonAdapter<WaterfallResponse.Banner>() {
    /**
     * selectName returns index 0 or 1 according to this order, or -1 for any other key.
     */
    public val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("waterfallId", "waterfall")

    public val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
            MoshiAdapters.adapter(moshi, kotlin.String::class.java, "waterfallId",
                    "moshi.adapter(String::cl\u2026t(),\n      \"waterfallId\")")

    /**
     * Types.newParameterizedType gives Moshi the full List type, so each element is decoded by
     * whatever adapter this Moshi instance holds for RawAdNetworkAdConfig.Banner.
     */
    public val waterfallAdapter: com.squareup.moshi.JsonAdapter<List<RawAdNetworkAdConfig.Banner>> =
            moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java,
                    RawAdNetworkAdConfig.Banner::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            WaterfallResponse.Banner {
        var waterfallId: kotlin.String? = null
        var waterfall: List<RawAdNetworkAdConfig.Banner>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    waterfallId =
                            stringAdapter.fromJson(reader)
                                    ?: throw
                                            d_2.unexpectedNull("waterfallId",
                                                    "waterfallId", reader)
                }
                1 -> {
                    // An empty list is accepted; only a null result from the adapter is rejected.
                    waterfall =
                            waterfallAdapter.fromJson(reader)
                                    ?: throw
                                            d_2.unexpectedNull("waterfall",
                                                    "waterfall", reader)
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, so the error for an absent waterfallId or
        // waterfall comes once the whole object has been consumed.
        return WaterfallResponse.Banner(
                waterfallId = waterfallId ?: throw d_2.missingProperty("waterfallId",
                        "waterfallId", reader),
                waterfall = waterfall ?: throw d_2.missingProperty("waterfall", "waterfall",
                        reader)
        )
    }

    /**
     * Writes waterfallId and then waterfall; the base-class property is read through the subclass
     * instance.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value: WaterfallResponse.Banner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }

    override fun toString(): kotlin.String =
            StringUtils.lookup(46, "GeneratedJsonAdapter(WaterfallResponse.Banner)",
                    "StringBuilder(capacity).\u2026builderAction).toString()")
}
