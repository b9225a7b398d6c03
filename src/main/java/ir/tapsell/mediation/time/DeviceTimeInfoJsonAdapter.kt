/*
 * Converts DeviceTimeInfo to and from JSON with Moshi. fromJson reads the object key by key into
 * nullable locals and then builds the value. It fails if timezone, autoTime or autoTimezone is
 * missing or null, while trustedTime and ntpTime may be absent or null. toJson always writes all
 * five keys.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeviceTimeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimeInfo>() {
  /**
   * selectName returns a key's position in this list, so the order must match the 0 to 4 branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("trustedTime", "ntpTime", "timezone", "autoTime", "autoTimezone")
  /**
   * The boxed Long type gives Moshi's null-tolerant adapter, so trustedTime and ntpTime can read
   * and write JSON null.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "trustedTime")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timezone")
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "autoTime")

  override fun fromJson(reader: JsonReader): DeviceTimeInfo {
    var trustedTime: Long? = null
    var ntpTime: Long? = null
    var timezone: String? = null
    var autoTime: Boolean? = null
    var autoTimezone: Boolean? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> trustedTime = longAdapter.fromJson(reader)
        1 -> ntpTime = longAdapter.fromJson(reader)
        2 -> timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
            "timezone", reader)
        3 -> autoTime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoTime",
            "autoTime", reader)
        4 -> autoTimezone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoTimezone",
            "autoTimezone", reader)
      }
    }
    reader.endObject()
    // Keys never seen leave their local null; for example {"timezone":"UTC","autoTime":true} fails
    // here on autoTimezone.
    return DeviceTimeInfo(
        trustedTime = trustedTime,
        ntpTime = ntpTime,
        timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
        autoTime = autoTime ?: throw Util.missingProperty("autoTime", "autoTime", reader),
        autoTimezone = autoTimezone ?: throw Util.missingProperty("autoTimezone", "autoTimezone",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceTimeInfo?) {
    if (value == null) {
      // Writing a null DeviceTimeInfo needs the adapter wrapped with nullSafe(); otherwise this
      // throws.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trustedTime")
    longAdapter.toJson(writer, value.trustedTime)
    writer.name("ntpTime")
    longAdapter.toJson(writer, value.ntpTime)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.name("autoTime")
    booleanAdapter.toJson(writer, value.autoTime)
    writer.name("autoTimezone")
    booleanAdapter.toJson(writer, value.autoTimezone)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DeviceTimeInfo").append(')') }
}
