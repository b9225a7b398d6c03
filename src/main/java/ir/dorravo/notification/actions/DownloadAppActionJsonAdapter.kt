/*
 * Converts DownloadAppAction to and from a JSON object with the keys dl_url, package_name,
 * open_immediate, notif_title and time_to_install. fromJson reads the keys in any order into
 * locals and records in a bit mask which defaulted parameters appeared. It then builds the object
 * either through the plain constructor or, when some defaulted key was absent, through a
 * reflectively found constructor that applies the Kotlin defaults for the bits still set. toJson
 * writes all five keys in a fixed order.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.dorravo.utils.common.Time

import java.lang.reflect.Constructor



class DownloadAppActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DownloadAppAction>() {
    /**
     * Each name's position in this list is the case number that selectName returns in fromJson, so
     * reordering the list changes which field each value goes to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dl_url",
        "package_name",
        "open_immediate",
        "notif_title",
        "time_to_install")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "downloadUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "openImmediate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "fileTitle")

    private val nullableTimeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java,
        emptySet(), "timeToInstall")

    /**
     * Holds the constructor that takes the five parameters plus the default mask and marker. It
     * stays null until a JSON object lacks one of the defaulted keys.
     */
    @Volatile
    private var constructorRef: Constructor<DownloadAppAction>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DownloadAppAction)"

    override fun fromJson(reader: JsonReader): DownloadAppAction? {
        var downloadUrl: String? = null
        var packageName: String? = null
        var openImmediate: Boolean? = null
        // This is the value passed to the constructor. Its initial false is ignored when bit 2 is
        // still set, because the constructor then uses the default true instead.
        var allocated_openImmediate: Boolean? = false
        var fileTitle: String? = null
        var timeToInstall: Time? = null
        // Starts with every bit set. Bits 2, 3 and 4 follow the parameter positions of
        // openImmediate, fileTitle and timeToInstall and are cleared as each key is read, and a
        // bit still set asks for that parameter's default.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here, while an absent key fails
                // later through missingProperty. If a key repeats, the last value wins.
                0 -> downloadUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("downloadUrl", "dl_url", reader)
                1 -> packageName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("packageName", "package_name", reader)
                2 -> {
                    openImmediate = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("openImmediate", "open_immediate", reader)
                    allocated_openImmediate = openImmediate
                    // Clearing bit 2 means the value just read is used instead of the default
                    // true.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit null still clears bit 3, so null is passed directly rather than
                    // through the default, which is also null.
                    fileTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    timeToInstall = nullableTimeAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is every bit set except 2, 3 and 4, meaning all defaulted keys were present.
        // For example, a payload with only dl_url and package_name leaves the mask at 0xffffffff
        // and goes to the reflective path, where openImmediate becomes true and the other two
        // become null.
        if (mask == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DownloadAppAction(
                downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "dl_url", reader),
                packageName = packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
                openImmediate = allocated_openImmediate as Boolean,
                fileTitle = fileTitle,
                timeToInstall = timeToInstall
            )
        }

        // Looked up on first need and then stored. The signature is the five parameter types
        // followed by an Int mask and the marker type.
        val constructorRef =
            constructorRef ?: DownloadAppAction::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java,
                Time::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // Required values are checked again on this path. The trailing null fills the marker
        // parameter.
        return constructorRef.newInstance(
            downloadUrl ?: throw Util.missingProperty("downloadUrl", "dl_url", reader),
            packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
            allocated_openImmediate, fileTitle,
            timeToInstall, mask, null
        )
    }

    /**
     * A null value throws and nothing is written. Otherwise fields are written under the same JSON
     * names that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value: DownloadAppAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("dl_url")
        stringAdapter.toJson(writer, value.downloadUrl)
        writer.name("package_name")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("open_immediate")
        booleanAdapter.toJson(writer, value.openImmediate)
        writer.name("notif_title")
        nullableStringAdapter.toJson(writer, value.fileTitle)
        writer.name("time_to_install")
        nullableTimeAdapter.toJson(writer, value.timeToInstall)
        writer.endObject()
    }
}
