/*
 * Decodes and encodes UserIdResponse as an object with a single userId string. Any other keys are
 * ignored when reading.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class UserIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserIdResponse>() {

    val options = JsonReader.Options.of(
        "userId",
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): UserIdResponse {
        reader.beginObject()
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Fails immediately on "userId":null. If the key appears twice, the later value
                // replaces the earlier one.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("userId", "userId", reader)

            }
        }
        reader.endObject()

        // A response with no userId, such as {}, is rejected here with missingProperty instead of
        // producing a model.
        if (userId == null) {
            throw JsonErrors.missingProperty("userId", "userId", reader)
        }

        return UserIdResponse(
            userId = userId,
        )
    }

    /**
     * Writes only a non-null response, and the output always has exactly one key, userId.
     */
    override fun toJson(writer: JsonWriter, value_: UserIdResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "UserIdResponse" + ')')
    }
}
