/*
 * Converts AdNetworkAdConfig.Rewarded to and from a JSON object holding adNetwork, zoneId,
 * gapTime, timeout and options. fromJson matches each name against the options table, feeds the
 * value to that field's adapter and skips names it does not know. Presence is checked only once
 * the object is closed, and every field is required, so the constructor is called directly with no
 * default handling. toJson mirrors this by writing all five keys in the table's order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig.Rewarded
import ir.tapsell.mediation.core.utils.common.Time
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class AdNetworkAdConfig_RewardedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Rewarded>() {
  /**
   * selectName returns the index of the matched name in this list, so reordering it without
   * reordering the when branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime", "timeout", "options")

  private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter<Name>(Name::class.java,
      emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * Both gapTime and timeout are decoded and encoded by this one Time adapter.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  /**
   * Typed as the AdOptions interface, so the adapter Moshi resolves for that interface picks the
   * concrete subtype on read.
   */
  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Rewarded").append(')')
  }

  override fun fromJson(reader: JsonReader): Rewarded? {
    reader.beginObject()
    var adNetwork: Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    while (reader.hasNext()) {
      // Unmatched names yield -1, and both the name and its whole value, nested objects included,
      // are skipped.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Each field rejects an explicit JSON null here, which is distinct from the key being
          // absent altogether.
          adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime",
              "gapTime", reader)
        }
        3 -> {
          timeout = this.timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout",
              "timeout", reader)
        }
        4 -> {
          options_ = this.optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_",
              "options", reader)
        }
      }
    }
    reader.endObject()
    // Absent keys are reported in this step; for example, JSON holding only adNetwork and zoneId
    // throws missingProperty for gapTime, the first null argument evaluated.
    return Rewarded(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Rewarded?) {
    // Writing a null Rewarded throws, so a nullable value must go through the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    this.adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    this.zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    this.timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    this.timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
