/*
 * Converts NativeShowInfo to and from a JSON object with the keys requestId and content. Each
 * value goes through an adapter obtained once from the Moshi instance at construction. Reading
 * gathers both fields in any key order and skips unknown keys. It builds the object only after the
 * closing brace is consumed, so a missing or null field fails instead of producing a partial
 * result. Writing emits both keys in a fixed order.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

import com.squareup.moshi.internal.Util as JsonErrors

internal class NativeShowInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NativeShowInfo>() {

    /**
     * The position in this list is what selectName returns below: 0 for requestId, 1 for content
     * and -1 for any other key.
     */
    private val jsonOptions: JsonReader.Options = JsonReader.Options.of("requestId", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "requestId"
    )
    private val contentAdapter: JsonAdapter<LegacyNativeBannerContent> =
        moshi.adapter(LegacyNativeBannerContent::class.java, emptySet<Annotation>(), "content")

    override fun fromJson(reader: JsonReader): NativeShowInfo? {
        reader.beginObject()
        var requestId: String? = null
        var content: LegacyNativeBannerContent? = null

        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                // A repeated key overwrites the earlier value, while an explicit null throws here
                // at once rather than at the later missing-field check.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "requestId",
                    "requestId",
                    reader
                )

                1 -> content = contentAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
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
        return NativeShowInfo(
            requestId = requestId ?: throw JsonErrors.missingProperty("requestId", "requestId", reader),
            content = content ?: throw JsonErrors.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeShowInfo?) {
        // A null value throws and nothing is written; callers that need to write null must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NativeShowInfo)"
}
