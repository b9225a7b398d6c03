/*
 * Reads and writes the contexts object of an event. It holds four optional sub-objects, app, os,
 * device and user, and each goes to its own Moshi adapter. fromJson collects whichever of the four
 * keys appear and ignores every other key. Nothing here is required, so any parse failure comes
 * from the nested adapters or from malformed JSON. toJson writes the four keys in the same order
 * the reader's options list them.
 */
package ir.tapsell.mediation.sentry.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryEventModel_ContextModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel>() {
    /**
     * The position of each name is the index selectName returns and the when in fromJson switches
     * on; reordering this list without renumbering the branches would send values to the wrong
     * fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("app", "os", "device", "user")

    /**
     * All four adapters are typed nullable, so a JSON null for any section simply leaves that
     * section null.
     */
    val nullableAppModelAdapter: JsonAdapter<SentryEventModel.ContextModel.AppModel?> =
        moshi
            .adapter(
                SentryEventModel.ContextModel.AppModel::class.java,
                emptySet(),
                "app",
            )

    val nullableOsModelAdapter: JsonAdapter<SentryEventModel.ContextModel.OsModel?> =
        moshi
            .adapter(
                SentryEventModel.ContextModel.OsModel::class.java,
                emptySet(),
                "os",
            )

    val nullableDeviceModelAdapter: JsonAdapter<SentryEventModel.ContextModel.DeviceModel?> =
        moshi
            .adapter(
                SentryEventModel.ContextModel.DeviceModel::class.java,
                emptySet(),
                "device",
            )

    val nullableUserModelAdapter: JsonAdapter<SentryEventModel.UserModel?> =
        moshi
            .adapter(
                SentryEventModel.UserModel::class.java,
                emptySet(),
                "user",
            )

    override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ContextModel)"

    /**
     * No field is required, so an empty object {} yields a ContextModel with all four sections
     * null. For a repeated key, the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel {
        reader.beginObject()
        var app: SentryEventModel.ContextModel.AppModel? = null
        var os: SentryEventModel.ContextModel.OsModel? = null
        var device: SentryEventModel.ContextModel.DeviceModel? = null
        var user: SentryEventModel.UserModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name of an unknown key is not consumed by selectName, so it must be
                    // skipped before its value can be.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> app = nullableAppModelAdapter.fromJson(reader)
                1 -> os = nullableOsModelAdapter.fromJson(reader)
                2 -> device = nullableDeviceModelAdapter.fromJson(reader)
                3 -> user = nullableUserModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel(
            app = app,
            os = os,
            device = device,
            user = user,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ContextModel?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
            return
        }
        // Null sections are still passed to their adapters along with their names, so each nested
        // adapter receives null for a missing section.
        writer.beginObject()
        writer.name("app")
        nullableAppModelAdapter.toJson(writer, value.app)
        writer.name("os")
        nullableOsModelAdapter.toJson(writer, value.os)
        writer.name("device")
        nullableDeviceModelAdapter.toJson(writer, value.device)
        writer.name("user")
        nullableUserModelAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
