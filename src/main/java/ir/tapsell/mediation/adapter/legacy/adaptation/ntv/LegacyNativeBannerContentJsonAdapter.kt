/*
 * Converts LegacyNativeBannerContent to and from JSON objects with Moshi. Reading matches each key
 * by index against a fixed options list and decodes its value with one shared nullable string
 * adapter. Writing always emits all seven keys in the same order, writing null for empty fields.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LegacyNativeBannerContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyNativeBannerContent>() {
    /**
     * The order of these names fixes the indexes in fromJson, with adId as 0 and landscapeImageUrl
     * as 6. Reordering them means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adId", "title", "description", "iconUrl", "callToActionText", "portraitImageUrl",
        "landscapeImageUrl")

    /**
     * One adapter serves all seven fields because each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "adId")

    public override fun fromJson(reader: JsonReader): LegacyNativeBannerContent {
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var portraitImageUrl: String? = null
        var landscapeImageUrl: String? = null

        reader.beginObject()
        // A key repeated in the input overwrites its earlier value, so the last one wins; fields
        // whose key never appears stay null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                4 -> callToActionText = nullableStringAdapter.fromJson(reader)
                5 -> portraitImageUrl = nullableStringAdapter.fromJson(reader)
                6 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value must both be consumed so that the next hasNext starts
                    // at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LegacyNativeBannerContent(
            adId = adId,
            title = title,
            description = description,
            iconUrl = iconUrl,
            callToActionText = callToActionText,
            portraitImageUrl = portraitImageUrl,
            landscapeImageUrl = landscapeImageUrl,
        )
    }

    public override fun toJson(writer: JsonWriter, value: LegacyNativeBannerContent?) {
        // Field values may be null, but the object itself may not; null here throws instead of
        // writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        nullableStringAdapter.toJson(writer, value.adId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("callToActionText")
        nullableStringAdapter.toJson(writer, value.callToActionText)
        writer.name("portraitImageUrl")
        nullableStringAdapter.toJson(writer, value.portraitImageUrl)
        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, value.landscapeImageUrl)
        writer.endObject()
    }

    /**
     * 47 is only the builder's starting capacity; the returned text does not depend on it.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LegacyNativeBannerContent").append(')')
    }
}
