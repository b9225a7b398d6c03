/*
 * Converts AdFillInfo to and from a JSON object with Moshi. The constructor looks up one delegate
 * adapter per field type from the given Moshi instance. fromJson and toJson then share those
 * delegates with a fixed table of JSON names. Reading collects each field into a nullable local as
 * keys arrive in any order, then builds the data class once the object closes. Writing emits every
 * property under the same names, in declaration order.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.utils.NetworkType2

class AdFillInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdFillInfo>() {
  /**
   * The index of each name here is the case number matched in fromJson, so reordering these
   * strings requires renumbering the when branches. selectName returns -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "requestId",
      "zoneId", "waterfallId", "type", "adNetwork", "subNetwork",
      "requestResponseLatency", "connectionType",
      "options")

  /**
   * Shared by requestId, zoneId and waterfallId; fromJson rejects a JSON null for any of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "requestId")

  private val typeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java,
      emptySet(), "type")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Looked up for String like stringAdapter but typed nullable, because subNetwork is the only
   * property that fromJson lets stay null.
   */
  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
      emptySet(), "requestResponseLatency")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("AdFillInfo").append(')')
  }

  /**
   * Fields may appear in any order, and unknown keys are skipped. A required field present as JSON
   * null throws while it is being read. A required field that is absent throws only after the
   * whole object is read. Example: an object with every key except requestId reaches the
   * constructor call and fails with a missing-property error naming requestId.
   */
  override fun fromJson(reader: JsonReader): AdFillInfo {
    var requestId: String? = null
    var zoneId: String? = null
    var waterfallId: String? = null
    var type: AdType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var connectionType: NetworkType2? = null
    var options_: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // For an unknown key, both the name and the value must be consumed so that the reader is
          // positioned at the next property.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
              "zoneId", reader)
        }
        2 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        3 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
        }
        4 -> {
          adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        5 -> {
          // There is no null check here, so an explicit null and an absent key both leave
          // subNetwork null.
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        6 -> {
          requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "requestResponseLatency",
              "requestResponseLatency", reader)
        }
        7 -> {
          connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "connectionType",
              "connectionType", reader)
        }
        8 -> {
          // The local is named options_ because this adapter's options field already holds the
          // name table. The error cites options_ as the property and options as the JSON key.
          options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
        }
      }
    }
    // endObject must follow the loop so that this object is fully consumed before the result is
    // built.
    reader.endObject()
    // Required values are checked here rather than in the loop, so an absent key is reported as
    // missing rather than as null.
    return AdFillInfo(
        requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        subNetwork,
        requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
            "requestResponseLatency", reader),
        connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
        options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  /**
   * A null value throws NullPointerException, so callers that need nullable output wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AdFillInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
