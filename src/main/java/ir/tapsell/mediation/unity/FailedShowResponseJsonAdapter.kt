/*
 * Maps FailedShowResponse to a JSON object with adId and message keys and back. Reading fills
 * nullable locals as matching keys appear and ignores other keys. An explicit null throws at once,
 * and a missing key throws after the object closes. Writing always puts adId before message.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [FailedShowResponse].
 */
internal class FailedShowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FailedShowResponse>() {
    /**
     * selectName yields 0 for adId and 1 for message, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adId", "message")

    /**
     * One String adapter is shared by adId and message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "adId")

    override fun fromJson(reader: JsonReader): FailedShowResponse {
        reader.beginObject()
        var adId: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Input {"message":"m","adId":"a"} still parses, because matching goes by name and
                // not by position.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adId", "adId", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message", "message", reader)
                else -> continue
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so trailing unknown keys are consumed first.
        if (adId == null) {
            throw Util.missingProperty("adId", "adId", reader)
        }
        if (message == null) {
            throw Util.missingProperty("message", "message", reader)
        }
        return FailedShowResponse(adId, message)
    }

    /**
     * Output key order is fixed regardless of the order the input had.
     */
    override fun toJson(writer: JsonWriter, value: FailedShowResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("adId")
            stringAdapter.toJson(writer, value.adId)
            writer.name("message")
            stringAdapter.toJson(writer, value.message)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(40) {
        this.append("GeneratedJsonAdapter(")
        this.append("FailedShowResponse")
        this.append(')')
    }
}
