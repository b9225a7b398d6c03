/*
 * Reads and writes AdRequest.Banner as a JSON object with the keys zoneId and bannerSize, handing
 * each value to an adapter taken from the Moshi instance. fromJson collects both fields in any
 * order, skips unknown keys and fails on a field that is null or absent. toJson writes both keys
 * in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.ad.load.AdRequest.Banner

public class AdRequest_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
  /**
   * The index order here decides the when branches in fromJson: 0 is zoneId and 1 is bannerSize.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

  private val zoneIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  private val bannerSizeAdapter: JsonAdapter<BannerSize> =
      moshi.adapter(BannerSize::class.java, emptySet(), "bannerSize")

  public override fun fromJson(reader: JsonReader): Banner? = reader.run {
    var zoneId: String? = null
    var bannerSize: BannerSize? = null

    beginObject()
    while (hasNext()) {
      // selectName returns -1 for any name that is not in options; for example,
      // {"x":1,"zoneId":"z"} skips x and its value, then assigns zoneId.
      when (selectName(options)) {
        0 -> zoneId = zoneIdAdapter.fromJson(this) ?: throw unexpectedNull("zoneId", "zoneId",
            this)
        1 -> bannerSize = bannerSizeAdapter.fromJson(this) ?: throw unexpectedNull("bannerSize",
            "bannerSize", this)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // If a key appeared twice, the last value wins. A key that never appeared throws
    // missingProperty here, after the whole object has been consumed.
    return Banner(
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", this),
        bannerSize = bannerSize ?: throw missingProperty("bannerSize", "bannerSize", this)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Banner?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("bannerSize")
    bannerSizeAdapter.toJson(writer, value_.bannerSize)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')')
  }
}
