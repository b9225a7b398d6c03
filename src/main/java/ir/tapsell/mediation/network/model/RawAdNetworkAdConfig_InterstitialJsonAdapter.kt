/*
 * Maps a RawAdNetworkAdConfig.Interstitial to and from a JSON object through Moshi. fromJson looks
 * each key up in nameOptions, decodes its value with a shared child adapter and tracks in mask0
 * whether options was supplied. If it was, the class is built through its constructor. If not, a
 * reflective constructor, cached in constructorRef, receives the mask so it can use the default
 * for options. toJson writes the five properties in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class RawAdNetworkAdConfig_InterstitialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {
  /**
   * The names' order sets the indexes 0 to 4 returned by selectName, which the branches in
   * fromJson depend on.
   */
  private val nameOptions: Options = Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "options")

  /**
   * One adapter handles adNetwork and zoneId, and timeAdapter handles gapTime and timeout.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * Looked up on the first read that omits options. Simultaneous first reads may each look it up,
   * and the last assignment remains.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Interstitial>? = null

  /**
   * 55 equals the exact length: 21 for the prefix, 33 for the type name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Interstitial").append(')') }

  public override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    // Default-argument mask: a set bit means the constructor default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        // A null in the JSON throws unexpectedNull here, and a key that is missing altogether
        // throws missingProperty after the loop. If a key repeats, its last value wins.
        0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> {
          options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
          // Clear bit 4: options was given, so its default is not used.
          mask0 = -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, even a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -17 is -1 minus bit 4 (value 16), reachable only through branch 4. That branch already
    // rejected null, so options!! holds.
    if (mask0 == -17) {
      return RawAdNetworkAdConfig.Interstitial(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options!!
      )
    }
    // Options were left out: go through the synthetic constructor that fills in defaults.
    val localConstructor: Constructor<RawAdNetworkAdConfig.Interstitial> = this.constructorRef
        ?: RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // options is null and bit 4 stays set, so the default value is used. The last null fills the
    // marker parameter.
    return localConstructor.newInstance(
      adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
      zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
      gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
      timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
      options,
      mask0,
      null
    )
  }

  /**
   * options is written every time, so fromJson reads this output back through the direct
   * constructor.
   */
  public override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Interstitial?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
