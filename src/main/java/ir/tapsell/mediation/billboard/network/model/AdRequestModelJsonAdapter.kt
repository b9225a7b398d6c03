/*
 * Converts AdRequestModel to and from JSON with Moshi, passing each of the three properties to an
 * adapter for its own type, looked up once when the adapter is built. Reading matches each key
 * against a fixed options table, keeps the last value seen for a key and skips unknown keys. A
 * null or missing property fails, so a returned model always has all three set. Writing emits the
 * three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

/**
 * ```
 *   Generated adapter for [ir.tapsell.mediation.billboard.network.model.AdRequestModel]
 * ```
 */
internal class AdRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequestModel>() {
  /**
   * Index order here must match the when branches in fromJson: request is 0, appId 1, deviceInfo
   * 2, and an unknown name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request", "appId", "deviceInfo")

  private val requestAdapter: JsonAdapter<AdRequest> =
      moshi.adapter(AdRequest::class.java, emptySet(), "request")

  private val appIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "appId")

  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
      moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

  override fun fromJson(reader: JsonReader): AdRequestModel {
    var request: AdRequest? = null
    var appId: String? = null
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any property throws at once; a repeated key simply overwrites the
        // earlier value.
        0 -> request = requestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
            "request", reader)
        1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        2 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceInfo", "deviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the object leave their local null, which becomes a missing-property error
    // here.
    return AdRequestModel(
        request = request ?: throw Util.missingProperty("request", "request", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request")
    requestAdapter.toJson(writer, value.request)
    writer.name("appId")
    appIdAdapter.toJson(writer, value.appId)
    writer.name("deviceInfo")
    deviceInfoAdapter.toJson(writer, value.deviceInfo)
    writer.endObject()
  }

  /**
   * Capacity 36 is the exact length of GeneratedJsonAdapter(AdRequestModel): 21 + 14 + 1
   * characters.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("AdRequestModel").append(')')
  }
}
