/*
 * Serialises UserModel as a JSON object with the snake_case keys "consent_status",
 * "advertising_id" and "android_id", which map by option index to consentStatus, advertisingId and
 * androidId. One String adapter handles all three. Every field is optional, since nothing is
 * checked for null or absence, so {} yields a UserModel with all three properties null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.sentry.internal.SentryJsonAdapters
import ir.tapsell.mediation.sentry.model.SentryEventModel.UserModel

class SentryEventModel_UserModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserModel>() {
  val options: Options = Options.of("consent_status",
      "advertising_id", "android_id")

  /**
   * Obtained under the name consentStatus but used for all three fields.
   */
  val stringAdapter: JsonAdapter<String> = SentryJsonAdapters.adapter(moshi,
          String::class.java,
          "consentStatus", "moshi.adapter(String::cl…tySet(), \"consentStatus\")")


  override fun fromJson(reader: JsonReader): UserModel {
    var consentStatus: String? = null
    var advertisingId: String? = null
    var androidId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unlisted keys, including camelCase spellings such as "androidId", return -1 and are
      // skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> consentStatus = stringAdapter.fromJson(reader)
        1 -> advertisingId = stringAdapter.fromJson(reader)
        2 -> androidId = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return UserModel(
        consentStatus = consentStatus,
        advertisingId = advertisingId,
        androidId = androidId
    )
  }

  override fun toJson(writer: JsonWriter, value: UserModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    // Names all three keys in Options order, passing each value, null or not, to the shared String
    // adapter.
    writer.beginObject()
    writer.name("consent_status")
    stringAdapter.toJson(writer, value.consentStatus)
    writer.name("advertising_id")
    stringAdapter.toJson(writer, value.advertisingId)
    writer.name("android_id")
    stringAdapter.toJson(writer, value.androidId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.UserModel)"
}
