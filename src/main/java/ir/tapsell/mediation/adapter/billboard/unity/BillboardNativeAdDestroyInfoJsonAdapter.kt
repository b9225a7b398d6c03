/*
 * Converts BillboardNativeAdDestroyInfo to and from a JSON object with two required string fields.
 * fromJson reads names in any order and builds the result after endObject. It rejects a JSON null
 * for either field at once and a missing field afterwards. toJson writes mediationAdId then adId
 * with the same string adapter.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import com.squareup.moshi.internal.Util

/**
 * 50 is the length of JSON_ADAPTER_TO_STRING: 21 characters for the prefix, 28 for the class name
 * and 1 for the parenthesis.
 */
private const val STRING_CAPACITY = 50
private const val JSON_ADAPTER_TO_STRING = "GeneratedJsonAdapter(BillboardNativeAdDestroyInfo)"

@Suppress("unused")
internal class BillboardNativeAdDestroyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdDestroyInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")
    /**
     * One adapter serves both fields. Its "mediationAdId" label is used even when adId is read or
     * written.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        "mediationAdId",
        "moshi.adapter(String::cl\u2026),\n      \"mediationAdId\")"
    )

    override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
        reader.beginObject()
        var mediationAdId: String? = null
        var adId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mediationAdId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "mediationAdId",
                        "mediationAdId",
                        reader
                    )
                // Same rule as mediationAdId: a JSON null throws unexpectedNull naming adId.
                1 -> adId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "adId",
                        "adId",
                        reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"adId":"a"} throws missingProperty for mediationAdId here, because that
        // argument is checked first.
        return BillboardNativeAdDestroyInfo(
                mediationAdId = mediationAdId ?: throw Util.missingProperty(
                    "mediationAdId",
                    "mediationAdId",
                    reader
                ),
                adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
            )
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdDestroyInfo?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value_.mediationAdId)
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.endObject()
    }

    override fun toString(): String = StringFormatter.format(
        JSON_ADAPTER_TO_STRING,
        STRING_CAPACITY,
        "StringBuilder(capacity).\u2026builderAction).toString()"
    )
}
