/*
 * Converts AdRequest.Native to and from a JSON object whose only known key is zoneId, with the
 * string value handled by an adapter from the Moshi instance. Reading skips unknown keys, and it
 * throws when zoneId is null or never appears. Writing emits a single zoneId entry.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.load.AdRequest.Native

public class AdRequest_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<Native>() {
  /**
   * With only one name known, selectName returns 0 for zoneId and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  public override fun fromJson(reader: JsonReader): Native? = reader.run {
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
    endObject()
    return Native(
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", this)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Native?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdRequest.Native").append(')')
  }
}
