/*
 * Converts BillboardNativeAdShowInfo to and from a JSON object that nests the ad content. fromJson
 * collects mediationAdId and content in any order and builds the result after endObject. It hands
 * the nested object to an adapter resolved through moshi. Both fields are required. toJson writes
 * them in a fixed order and delegates content the same way.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import com.squareup.moshi.internal.Util

/**
 * 47 is the length of JSON_ADAPTER_TO_STRING: 21 characters for the prefix, 25 for the class name
 * and 1 for the parenthesis.
 */
private const val STRING_CAPACITY = 47
private const val JSON_ADAPTER_TO_STRING = "GeneratedJsonAdapter(BillboardNativeAdShowInfo)"

@Suppress("unused")
internal class BillboardNativeAdShowInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdShowInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "content")
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        "mediationAdId",
        "moshi.adapter(String::cl\u2026),\n      \"mediationAdId\")"
    )
    /**
     * Resolved from moshi for BillboardNativeAdContent when this adapter is built. Whatever
     * adapter that returns decides the rules inside the nested object.
     */
    private val billboardNativeAdContentAdapter: JsonAdapter<BillboardNativeAdContent> = MoshiAdapters.adapter(
        moshi,
        BillboardNativeAdContent::class.java,
        "content",
        "moshi.adapter(BillboardN\u2026a, emptySet(), \"content\")"
    )

    override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
        reader.beginObject()
        var mediationAdId: String? = null
        var content: BillboardNativeAdContent? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws unexpectedNull as soon as it is read. A
                // missing key is only caught after endObject.
                0 -> mediationAdId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "mediationAdId",
                        "mediationAdId",
                        reader
                    )
                // content is read as a whole nested object, so any failure inside it stops this
                // parse too.
                1 -> content = billboardNativeAdContentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "content",
                        "content",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"mediationAdId":"m"} with no content gets past the loop and then throws
        // missingProperty for content.
        return BillboardNativeAdShowInfo(
                mediationAdId = mediationAdId ?: throw Util.missingProperty(
                    "mediationAdId",
                    "mediationAdId",
                    reader
                ),
                content = content ?: throw Util.missingProperty(
                    "content",
                    "content",
                    reader
                )
            )
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdShowInfo?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // mediationAdId is always written before content, whatever order the input had.
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value_.mediationAdId)
        writer.name("content")
        billboardNativeAdContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = StringFormatter.format(
        JSON_ADAPTER_TO_STRING,
        STRING_CAPACITY,
        "StringBuilder(capacity).\u2026builderAction).toString()"
    )
}
