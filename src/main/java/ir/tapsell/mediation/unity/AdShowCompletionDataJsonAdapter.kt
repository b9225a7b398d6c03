/*
 * Reads and writes AdShowCompletionData as a two-key JSON object for Moshi. fromJson matches keys
 * against a prebuilt options table and collects each field into a nullable local. It then rejects
 * the object if either field is missing. toJson writes both keys in a fixed order. The string and
 * enum values are handled by adapters taken from the supplied Moshi instance at construction.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * Moshi JSON adapter for [AdShowCompletionData].
 */
internal class AdShowCompletionDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdShowCompletionData>() {
    /**
     * Key order here fixes the indices selectName returns: adId is 0 and completionState is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adId", "completionState")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "adId")

    /**
     * Delegates the completion state to whatever adapter Moshi resolves for that type.
     */
    private val completionStateAdapter: JsonAdapter<AdShowCompletionState> = moshi.adapter(
        AdShowCompletionState::class.java, setOf(), "completionState")

    override fun fromJson(reader: JsonReader): AdShowCompletionData {
        reader.beginObject()
        var adId: String? = null
        var completionState: AdShowCompletionState? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so an extra field such
                    // as "extra":1 does not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here, while an absent key is only caught after
                // the loop.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adId", "adId", reader)
                1 -> completionState = completionStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "completionState", "completionState", reader)
                else -> continue
            }
        }
        reader.endObject()
        // For {"adId":"a"} the loop ends with completionState still null, so the second check
        // throws.
        if (adId == null) {
            throw Util.missingProperty("adId", "adId", reader)
        }
        if (completionState == null) {
            throw Util.missingProperty("completionState", "completionState", reader)
        }
        return AdShowCompletionData(adId, completionState)
    }

    override fun toJson(writer: JsonWriter, value: AdShowCompletionData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("adId")
            stringAdapter.toJson(writer, value.adId)
            writer.name("completionState")
            completionStateAdapter.toJson(writer, value.completionState)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(42) {
        this.append("GeneratedJsonAdapter(")
        this.append("AdShowCompletionData")
        this.append(')')
    }
}
