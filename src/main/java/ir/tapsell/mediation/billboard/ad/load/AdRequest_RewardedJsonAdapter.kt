/*
 * Converts AdRequest.Rewarded to and from a JSON object with the single key zoneId, delegating the
 * string to an adapter from the Moshi instance. fromJson tolerates unknown keys but throws for a
 * null or missing zoneId. toJson writes exactly that one key.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.load.AdRequest.Rewarded

public class AdRequest_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Rewarded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  /**
   * The empty annotation set asks Moshi for its unqualified String adapter.
   */
  private val zoneIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  public override fun fromJson(reader: JsonReader): Rewarded? = reader.run {
    var zoneId: String? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> zoneId = zoneIdAdapter.fromJson(this) ?: throw unexpectedNull("zoneId", "zoneId",
            this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is left just past this object for any
    // enclosing parse.
    endObject()
    return Rewarded(
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", this)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Rewarded?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AdRequest.Rewarded").append(')')
  }
}
