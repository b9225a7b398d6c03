/*
 * Maps the app section of the event context between JSON and AppModel. It holds three strings, a
 * long version code and two integer SDK levels. Every field is optional: an absent key or a JSON
 * null leaves the property null, and unknown keys are skipped. The same three adapters serve
 * reading and writing, and the JSON keys match the Kotlin property names exactly.
 */
package ir.tapsell.mediation.sentry.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryEventModel_ContextModel_AppModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel.AppModel>() {
    /**
     * selectName returns the index of the matched name, and the when branches rely on this order,
     * for example "versionCode" is 3. These keys are camelCase in JSON, unlike the snake_case keys
     * of the device section.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "packageName",
        "versionName",
        "versionCode",
        "minSdk",
        "targetSdk",
    )

    /**
     * One nullable String adapter is reused for name, packageName and versionName.
     */
    val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * javaObjectType requests the boxed java.lang.Long rather than the primitive, which keeps the
     * adapter typed nullable so null can pass through to versionCode.
     */
    val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "versionCode")

    /**
     * Shared by minSdk and targetSdk, both boxed for the same reason as versionCode.
     */
    val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "minSdk")

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ContextModel.AppModel)"

    /**
     * Example: {"name":"demo","minSdk":21,"debug":true} gives name "demo" and minSdk 21, leaves
     * the other four null, and skips "debug". A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.AppModel {
        reader.beginObject()
        var name: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var minSdk: Int? = null
        var targetSdk: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = stringAdapter.fromJson(reader)
                1 -> packageName = stringAdapter.fromJson(reader)
                2 -> versionName = stringAdapter.fromJson(reader)
                3 -> versionCode = longAdapter.fromJson(reader)
                4 -> minSdk = integerAdapter.fromJson(reader)
                5 -> targetSdk = integerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel.AppModel(
            name = name,
            packageName = packageName,
            versionName = versionName,
            versionCode = versionCode,
            minSdk = minSdk,
            targetSdk = targetSdk,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ContextModel.AppModel?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
            return
        }
        // Writes all six keys in options order, with each nullable value going through the adapter
        // for its type.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value.versionCode)
        writer.name("minSdk")
        integerAdapter.toJson(writer, value.minSdk)
        writer.name("targetSdk")
        integerAdapter.toJson(writer, value.targetSdk)
        writer.endObject()
    }
}
