/*
 * Converts BillboardNativeAdContent to and from a JSON object with six string fields. fromJson
 * reads the object's names in any order into local variables and builds the data class only after
 * endObject. adId is the only required field. A JSON null for adId fails at once, and a missing
 * adId fails once the object closes. toJson writes all six names in one fixed order, using the two
 * adapters it builds when constructed.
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
 * 46 is the length of JSON_ADAPTER_TO_STRING: 21 characters for "GeneratedJsonAdapter(", 24 for
 * the class name and 1 for the closing parenthesis.
 */
private const val STRING_CAPACITY = 46
private const val JSON_ADAPTER_TO_STRING = "GeneratedJsonAdapter(BillboardNativeAdContent)"

@Suppress("unused")
internal class BillboardNativeAdContentJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdContent>() {

    /**
     * The position of each name here is the number its branch matches in fromJson, so reordering
     * these names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adId", "title", "description", "iconUrl", "callToActionText", "imageUrl")
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        "adId",
        "moshi.adapter(String::cl\u2026emptySet(),\n      \"adId\")"
    )
    /**
     * Built from the same String type as stringAdapter. The difference lies in the callers, which
     * keep its null results for the five optional fields instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        "title",
        "moshi.adapter(String::cl\u2026     emptySet(), \"title\")"
    )

    override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
        reader.beginObject()
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var imageUrl: String? = null
        while (reader.hasNext()) {
            // selectName gives the index of a known name, or -1 for any other. A repeated key
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "adId",
                        "adId",
                        reader
                    )
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                4 -> callToActionText = nullableStringAdapter.fromJson(reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and its value drops an unknown key and leaves the
                    // reader on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title":"x"} arrives here with adId still null, so missingProperty is thrown,
        // while an absent optional field just stays null.
        return BillboardNativeAdContent(
                adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
                title = title,
                description = description,
                iconUrl = iconUrl,
                callToActionText = callToActionText,
                imageUrl = imageUrl
            )
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdContent?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("callToActionText")
        nullableStringAdapter.toJson(writer, value_.callToActionText)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }

    override fun toString(): String = StringFormatter.format(
        JSON_ADAPTER_TO_STRING,
        STRING_CAPACITY,
        "StringBuilder(capacity).\u2026builderAction).toString()"
    )
}
