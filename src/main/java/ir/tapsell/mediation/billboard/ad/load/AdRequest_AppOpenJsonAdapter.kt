/*
 * Reads and writes AdRequest.AppOpen as a JSON object whose one field is zoneId. Any other name is
 * skipped. A null zoneId throws when it is read, and an object without zoneId throws once it is
 * closed.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.load.AdRequest.AppOpen

public class AdRequest_AppOpenJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppOpen>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  public override fun fromJson(reader: JsonReader): AppOpen? = reader.run {
    var zoneId: String? = null

    beginObject()
    // If zoneId appears more than once, the last value read is kept.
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
    endObject()
    return AppOpen(
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", this)
    )
  }

  /**
   * A null value throws rather than being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: AppOpen?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for "AdRequest.AppOpen"
   * and 1 for ")".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdRequest.AppOpen").append(')')
  }
}
