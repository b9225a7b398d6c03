/*
 * Maps ModulesModel to and from a JSON object with one key, "Tapsell", which holds the
 * tapsellVersion string. Reading skips every other key and requires the value to be present and
 * non-null. Its errors name both the property tapsellVersion and the JSON key Tapsell. Writing
 * emits that single key.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import ir.tapsell.mediation.sentry.internal.SentryJsonAdapters
import ir.tapsell.mediation.sentry.model.SentryEventModel.ModulesModel

class SentryEventModel_ModulesModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModulesModel>() {
  /**
   * Matching is exact and case-sensitive, so a key spelled "tapsell" is skipped as unknown and
   * then reported as missing.
   */
  val options: Options = Options.of("Tapsell")

  val tapsellVersionAdapter: JsonAdapter<String> =
      SentryJsonAdapters.adapter(moshi,
          String::class.java,
          "tapsellVersion", "moshi.adapter(String::cl…,\n      \"tapsellVersion\")")


  override fun fromJson(reader: JsonReader): ModulesModel {
    var tapsellVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // If "Tapsell" appears twice, the later value overwrites the earlier one.
        0 -> tapsellVersion = tapsellVersionAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("tapsellVersion", "Tapsell",
                reader)
      }
    }
    reader.endObject()
    return ModulesModel(
        tapsellVersion = tapsellVersion ?: throw JsonErrors.missingProperty("tapsellVersion", "Tapsell", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ModulesModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Tapsell")
    tapsellVersionAdapter.toJson(writer, value.tapsellVersion)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ModulesModel)"
}
