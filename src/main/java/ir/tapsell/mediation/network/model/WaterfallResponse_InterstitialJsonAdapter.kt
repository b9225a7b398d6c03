/*
 * Converts JSON objects to and from WaterfallResponse.Interstitial, with the list elements typed
 * as RawAdNetworkAdConfig.Interstitial. fromJson collects waterfallId and waterfall, skips unknown
 * keys and hands both values straight to the constructor. With no defaulted parameters there is no
 * mask and no cached constructor. Both keys must be present and non-null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Moshi

import com.squareup.moshi.Types

import ir.tapsell.mediation.ad.StringUtils
import ir.tapsell.mediation.ad.MoshiAdapters




import com.squareup.moshi.internal.Util as d_2

public class WaterfallResponse_InterstitialJsonAdapter(moshi: Moshi) :
        com.squareup.moshi.JsonAdapter<WaterfallResponse.Interstitial>() {
    /**
     * The when branches in fromJson rely on this order: index 0 is waterfallId and index 1 is
     * waterfall.
     */
    public val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("waterfallId", "waterfall")

    public val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
            MoshiAdapters.adapter(moshi, kotlin.String::class.java, "waterfallId",
                    "moshi.adapter(String::cl\u2026t(),\n      \"waterfallId\")")

    /**
     * Decoding of each element is delegated to the adapter this Moshi instance holds for
     * RawAdNetworkAdConfig.Interstitial, which is looked up through the parameterized List type.
     */
    public val waterfallAdapter: com.squareup.moshi.JsonAdapter<List<RawAdNetworkAdConfig.Interstitial>> =
            moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java,
                    RawAdNetworkAdConfig.Interstitial::class.java), emptySet(), "waterfall")

    override fun fromJson(reader: com.squareup.moshi.JsonReader):
            WaterfallResponse.Interstitial {
        var waterfallId: kotlin.String? = null
        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. Each branch overwrites its local, so a duplicated key
            // keeps its last value.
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
                // A null result is rejected here, while an empty array is accepted as an empty
                // list.
                1 -> {
                    waterfall =
                            waterfallAdapter.fromJson(reader)
                                    ?: throw
                                            d_2.unexpectedNull("waterfall",
                                                    "waterfall", reader)
                }
            }
        }
        reader.endObject()
        // Both required checks run after endObject, so trailing unknown keys are consumed before a
        // missing waterfallId or waterfall is reported.
        return WaterfallResponse.Interstitial(
                waterfallId = waterfallId ?: throw d_2.missingProperty("waterfallId",
                        "waterfallId", reader),
                waterfall = waterfall ?: throw d_2.missingProperty("waterfall", "waterfall",
                        reader)
        )
    }

    /**
     * Output holds only waterfallId and waterfall, in that order; adType is left out because it is
     * fixed by the subclass.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value: WaterfallResponse.Interstitial?) {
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
            StringUtils.lookup(52, "GeneratedJsonAdapter(WaterfallResponse.Interstitial)",
                    "StringBuilder(capacity).\u2026builderAction).toString()")
}
