/*
 * Converts Report.Impression.Verified objects to and from JSON objects through Moshi, giving each
 * field to a per-type adapter that is obtained once from the Moshi instance at construction.
 * fromJson reads the object's keys, matches each one against the options table by position and
 * keeps its value in a local. A bitmask then records which of privacySettings, time and id were
 * absent. If all three appeared, the primary constructor is called directly; otherwise a cached
 * reflective constructor receives the mask so those parameters take their Kotlin defaults. toJson
 * writes all twelve keys in one fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "UNCHECKED_CAST")
internal class Report_Impression_VerifiedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Report.Impression.Verified>() {
  /**
   * Key order matters: selectName returns the index of the matched key, and the when branches in
   * fromJson are numbered by that index, so inserting or reordering a name here shifts every
   * branch.
   */
  private val options: Options = Options.of("requestId", "waterfallId", "zoneId", "configId",
      "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo",
      "privacySettings", "time", "id")

  /**
   * One String adapter serves requestId, waterfallId, zoneId, configId and id, and each of those
   * reads rejects null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val networkTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subNetwork")

  /**
   * Reused for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructor: Constructor<Report.Impression.Verified>? = null

  override fun fromJson(reader: JsonReader): Report.Impression.Verified {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Starts with every bit set. A set bit tells the defaults-aware constructor to use the default
    // for the parameter at that position, so each defaulted key clears its own bit when it is
    // read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, including nested objects or
          // arrays, so extra fields do not make parsing fail.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field fails at once, rather than waiting for the
          // missing-property check after the loop.
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        2 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        3 -> {
          configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
              "configId", reader)
        }
        4 -> {
          // The error names the Kotlin property connectionType and the JSON key connection, which
          // differ.
          connectionType = networkTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("connectionType", "connection", reader)
        }
        5 -> {
          // Unlike the fields above, adNetwork and subNetwork keep a JSON null as null. They have
          // no mask bit because an absent key simply leaves them null.
          adNetwork = adNetworkNameAdapter.fromJson(reader)
        }
        6 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        7 -> {
          requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        }
        8 -> {
          deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
        }
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // 0xfffffdff
          mask = mask and 0x0200.inv()
        }
        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          // 0xfffffbff
          mask = mask and 0x0400.inv()
        }
        11 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // 0xfffff7ff
          mask = mask and 0x0800.inv()
        }
        else -> {

        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object before the result
    // is built.
    reader.endObject()
    // 0xfffff1ff
    if (mask == 0xfffff1ff.toInt()) {
      // The three casts below cannot fail, because the mask proves that each of those values was
      // assigned a non-null value.
      return Report.Impression.Verified(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
        connection = connectionType ?: throw Util.missingProperty("connectionType", "connection",
            reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?: throw
            Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
            "deviceTimeInfo", reader),
        privacySettings = privacySettings as PrivacySettings,
        time = time as Time,
        id = id as String
      )
    } else {
      // Finds the constructor that takes the twelve properties plus an Int mask and a marker
      // parameter. Any missing required property still throws while the arguments are evaluated,
      // before the constructor is invoked.
      val localConstructor: Constructor<Report.Impression.Verified> = this.constructor ?:
          Report.Impression.Verified::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, NetworkType2::class.java,
          AdNetwork.Name::class.java, String::class.java, Time::class.java, DeviceTimeInfo::class.java,
          PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // privacySettings, time and id may be null here. Their set mask bits make the constructor
      // ignore those nulls and use the defaults, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork, subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings, time, id,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Report.Impression.Verified?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key, including the three defaulted ones, so parsing this output clears all
    // three mask bits and takes the direct-constructor path.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)

    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)

    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)

    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)

    writer.name("connection")
    networkTypeAdapter.toJson(writer, value.connection)

    writer.name("adNetwork")
    // adNetwork and subNetwork are written even when they are null, and the null is passed on to
    // their adapters.
    adNetworkNameAdapter.toJson(writer, value.adNetwork)

    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)

    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)

    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)

    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)

    writer.name("time")
    timeAdapter.toJson(writer, value.time)

    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target type, for use in logs and debugging.
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')')
  }
}
