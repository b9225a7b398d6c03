/*
 * Moshi adapter that maps DownloadAndWebViewAction to and from JSON with the keys url, dl_url,
 * package_name, open_immediate, notif_title and time_to_install. Reading collects each key into a
 * local and checks the required ones once the object ends. Writing always emits all six keys in
 * that order.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.utils.common.Time

internal class DownloadAndWebViewActionJsonAdapter(moshi: Moshi) :
        JsonAdapter<DownloadAndWebViewAction>() {

  /**
   * Positions here are the indices matched in fromJson, from 0 for url through 5 for
   * time_to_install.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "dl_url", "package_name", "open_immediate",
      "notif_title", "time_to_install")

  /**
   * Shared by url and notif_title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "webUrl")

  /**
   * Non-null adapter, used for dl_url and package_name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "downloadUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "openImmediate")

  private val nullableTimeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "timeToInstall")

  override fun fromJson(reader: JsonReader): DownloadAndWebViewAction {
    reader.beginObject()

    var webUrl: String? = null
    var downloadUrl: String? = null
    var packageName: String? = null
    var openImmediate: Boolean? = null
    var fileTitle: String? = null
    var timeToInstall: Time? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> webUrl = nullableStringAdapter.fromJson(reader)

        // An explicit null for a required key throws unexpectedNull, which names both the property
        // and the JSON key; package_name and open_immediate below follow the same rule.
        1 -> downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadUrl", "dl_url",
            reader)

        2 -> packageName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName", "package_name",
            reader)

        3 -> openImmediate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openImmediate",
            "open_immediate", reader)

        4 -> fileTitle = nullableStringAdapter.fromJson(reader)

        // Parsed by whatever adapter this Moshi resolves for Time.
        5 -> timeToInstall = nullableTimeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing dl_url or package_name throws only here, after the whole object has been consumed;
    // a missing open_immediate falls back to false. Example: {"dl_url":"a","package_name":"p"}
    // yields a null webUrl, fileTitle and timeToInstall, with openImmediate false.
    return DownloadAndWebViewAction(
        webUrl = webUrl,
        downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl",
            "dl_url", reader),
        packageName = packageName ?: throw Util.missingProperty("packageName", "package_name",
            reader),
        openImmediate = openImmediate ?: false,
        fileTitle = fileTitle,
        timeToInstall = timeToInstall
    )
  }

  override fun toJson(writer: JsonWriter, value: DownloadAndWebViewAction?) {
    // Writing a null value throws; nullSafe() wraps this adapter to allow null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.webUrl)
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

  override fun toString(): String = "GeneratedJsonAdapter(DownloadAndWebViewAction)"
}
