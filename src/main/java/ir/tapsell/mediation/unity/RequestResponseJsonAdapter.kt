/*
 * Serializes RequestResponse as a JSON object holding requestId and adId. fromJson scans each name
 * and assigns a value by its options index. It discards unrecognized entries, and it throws when a
 * value is null or a key never appears. toJson writes requestId first, then adId, through a single
 * String adapter.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [RequestResponse].
 */
internal class RequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RequestResponse>() {
    /**
     * Index 0 is requestId and index 1 is adId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "adId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "requestId")

    override fun fromJson(reader: JsonReader): RequestResponse {
        reader.beginObject()
        var requestId: String? = null
        var adId: String? = null
        // A later duplicate key replaces the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value throws immediately, so {"requestId":null,"adId":"a"} never reaches
                // the missing-key checks.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId", "requestId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adId", "adId", reader)
                else -> continue
            }
        }
        reader.endObject()
        // {"adId":"a"} passes the loop but throws here because requestId stayed null.
        if (requestId == null) {
            throw Util.missingProperty("requestId", "requestId", reader)
        }
        if (adId == null) {
            throw Util.missingProperty("adId", "adId", reader)
        }
        return RequestResponse(requestId, adId)
    }

    /**
     * Null input is refused, and callers must wrap the adapter to write null.
     */
    override fun toJson(writer: JsonWriter, value: RequestResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("requestId")
            stringAdapter.toJson(writer, value.requestId)
            writer.name("adId")
            stringAdapter.toJson(writer, value.adId)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(37) {
        this.append("GeneratedJsonAdapter(")
        this.append("RequestResponse")
        this.append(')')
    }
}
