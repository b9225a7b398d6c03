/*
 * Converts AdRequest.PreRoll to and from a JSON object carrying just zoneId, read and written
 * through a String adapter from the Moshi instance. Unknown keys are skipped on input. A null or
 * absent zoneId throws, and output contains only zoneId.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.load.AdRequest.PreRoll

public class AdRequest_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreRoll>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  public override fun fromJson(reader: JsonReader): PreRoll? = reader.run {
    var zoneId: String? = null

    // beginObject throws if the input is not a JSON object, so an array or string at the top level
    // fails before any field is read.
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
    return PreRoll(
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", this)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PreRoll?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output never includes keys other than zoneId, even though fromJson tolerates extra keys.
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdRequest.PreRoll").append(')')
  }
}
