/*
 * Maps the os section of the event context between JSON and OsModel. Name and version are optional
 * strings, and rooted is an optional boolean. The integer versionCode is required. fromJson
 * matches keys by index, skips unknown ones, and rejects a null or missing versionCode. toJson
 * writes the four keys back in the same order.
 */
package ir.tapsell.mediation.sentry.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class SentryEventModel_ContextModel_OsModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentryEventModel.ContextModel.OsModel>() {
    /**
     * The index selectName returns follows this order, and the when branches in fromJson are
     * numbered to match: "versionCode" is 2.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name", "version", "versionCode", "rooted")

    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Primitive Int class and a non-null type: versionCode may not be null, so fromJson converts a
     * null result into an error.
     */
    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "versionCode")

    /**
     * Boxed Boolean, so rooted may be absent or null.
     */
    val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rooted")

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ContextModel.OsModel)"

    /**
     * Example: {"name":"Android","versionCode":34} gives version and rooted null.
     * {"name":"Android"} fails with missingProperty, and {"versionCode":null} fails at once with
     * unexpectedNull. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.OsModel {
        reader.beginObject()
        var name: String? = null
        var version: String? = null
        var versionCode: Int? = null
        var rooted: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = stringAdapter.fromJson(reader)
                1 -> version = stringAdapter.fromJson(reader)
                2 ->
                    versionCode =
                        intAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "versionCode",
                                "versionCode",
                                reader,
                            )

                3 -> rooted = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The versionCode check runs only after endObject, so it reports absence only once the
        // whole object has been read.
        return SentryEventModel.ContextModel.OsModel(
            name = name,
            version = version,
            versionCode = versionCode ?: throw JsonErrors.missingProperty("versionCode", "versionCode", reader),
            rooted = rooted,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ContextModel.OsModel?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
            return
        }
        // All four keys are always named; name, version and rooted may carry null values, while
        // versionCode always has a number.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("rooted")
        nullableBooleanAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }
}
