/*
 * Converts a SentryEventModel to and from a JSON object using adapters Moshi supplies for each
 * field type. The constructor resolves those adapters once, and both directions reuse them.
 * fromJson walks the object's keys and matches each against the options table. The matched index
 * picks the adapter, and decoded values collect in local nullable variables. Required fields are
 * checked only after the object closes. toJson writes all nine keys in one fixed order through the
 * same adapters, so nested types such as ContextModel are handled by whatever adapter Moshi
 * returns for them.
 */
package ir.tapsell.mediation.sentry.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import com.squareup.moshi.Types as TypeFactory

class SentryEventModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentryEventModel>() {
    /**
     * selectName returns a name's position in this list, so the when branches in fromJson depend
     * on this exact order: "platform" is 0 and "exception" is 8. A new key must be appended here
     * and given a branch with its matching index.
     */
    val options: JsonReader.Options =
        JsonReader.Options
            .of(
                "platform",
                "level",
                "release",
                "tags",
                "message",
                "modules",
                "contexts",
                "extra",
                "exception",
            )

    /**
     * One adapter serves platform, level and release; the trailing "platform" only labels the
     * field it was first requested for. Its non-null type lets fromJson treat a null result as an
     * error.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "platform",
        )

    val tagsAdapter: JsonAdapter<SentryEventModel.TagsModel> =
        moshi.adapter(
            SentryEventModel.TagsModel::class.java,
            emptySet(),
            "tags",
        )

    /**
     * Resolved for the same String class as stringAdapter but typed nullable, so a JSON null for
     * message is kept as null instead of rejected.
     */
    val messageAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "message",
        )

    val modulesAdapter: JsonAdapter<SentryEventModel.ModulesModel> =
        moshi.adapter(
            SentryEventModel.ModulesModel::class.java,
            emptySet(),
            "modules",
        )

    val contextsAdapter: JsonAdapter<SentryEventModel.ContextModel> =
        moshi.adapter(
            SentryEventModel.ContextModel::class.java,
            emptySet(),
            "contexts",
        )

    /**
     * Built from a parameterized Map<String, Any> type, so each value inside extra is decoded by
     * whatever adapter Moshi uses for Any.
     */
    val extraAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            TypeFactory.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "extra",
        )

    val exceptionAdapter: JsonAdapter<SentryEventModel.ExceptionModel?> =
        moshi.adapter(
            SentryEventModel.ExceptionModel::class.java,
            emptySet(),
            "exception",
        )

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel)"

    /**
     * Each local starts as null, which for a required field means "not seen yet". A repeated key
     * overwrites the earlier value. A required key that is present but null fails at once with
     * unexpectedNull. A required key that is absent fails later with missingProperty. Example:
     * {"platform":"android","level":null} fails at level before the absence of release is ever
     * checked.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel {
        reader.beginObject()
        var platform: String? = null
        var level: String? = null
        var release: String? = null
        var tags: SentryEventModel.TagsModel? = null
        var message: String? = null
        var modules: SentryEventModel.ModulesModel? = null
        var contexts: SentryEventModel.ContextModel? = null
        var extra: Map<String, Any>? = null
        var exception: SentryEventModel.ExceptionModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name is skipped
                    // before its value. skipValue drops the whole value, nested objects and arrays
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    platform =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "platform",
                                "platform",
                                reader,
                            )
                }

                1 -> {
                    level =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull("level", "level", reader)
                }

                2 -> {
                    release =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull("release", "release", reader)
                }

                3 -> {
                    tags =
                        tagsAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull("tags", "tags", reader)
                }

                // message and exception accept JSON null or absence and then stay null; they are
                // the only optional fields here.
                4 -> message = messageAdapter.fromJson(reader)
                5 -> {
                    modules =
                        modulesAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull("modules", "modules", reader)
                }

                6 -> {
                    contexts =
                        contextsAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull("contexts", "contexts", reader)
                }

                7 -> {
                    extra =
                        extraAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull("extra", "extra", reader)
                }

                8 -> exception = exceptionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written, so when several required fields are
        // missing, the error names the first of them in this list, starting with platform.
        return SentryEventModel(
            platform =
                platform
                    ?: throw JsonErrors.missingProperty("platform", "platform", reader),
            level =
                level
                    ?: throw JsonErrors.missingProperty("level", "level", reader),
            release =
                release
                    ?: throw JsonErrors.missingProperty("release", "release", reader),
            tags =
                tags
                    ?: throw JsonErrors.missingProperty("tags", "tags", reader),
            message = message,
            modules =
                modules
                    ?: throw JsonErrors.missingProperty("modules", "modules", reader),
            contexts =
                contexts
                    ?: throw JsonErrors.missingProperty("contexts", "contexts", reader),
            extra =
                extra
                    ?: throw JsonErrors.missingProperty("extra", "extra", reader),
            exception = exception,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel?,
    ) {
        // A null model throws NullPointerException and nothing is written, not even a JSON
        // null. The message points callers to nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
            return
        }
        // Keys are written in the same order as the options table. A null message or exception
        // still gets its name written. If its adapter then writes a JSON null and the writer's
        // serializeNulls is off, that pair is left out of the output.
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("release")
        stringAdapter.toJson(writer, value.release)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("modules")
        modulesAdapter.toJson(writer, value.modules)
        writer.name("contexts")
        contextsAdapter.toJson(writer, value.contexts)
        writer.name("extra")
        extraAdapter.toJson(writer, value.extra)
        writer.name("exception")
        exceptionAdapter.toJson(writer, value.exception)
        writer.endObject()
    }
}
