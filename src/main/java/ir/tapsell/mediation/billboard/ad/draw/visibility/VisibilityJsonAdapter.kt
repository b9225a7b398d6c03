/*
 * Converts Visibility to and from a JSON object that has two required boolean fields. Reading
 * matches each name against a prebuilt options table and decodes the value through one shared
 * Boolean adapter. It skips names it does not know and builds the object only after the closing
 * brace, so the order of fields in the input does not matter. Writing emits both fields in a fixed
 * order.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VisibilityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Visibility>() {
  /**
   * selectName returns positions in this table: 0 for portrait and 1 for landscape. The when
   * branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "portrait")

  override fun fromJson(reader: JsonReader): Visibility {
    var portrait: Boolean? = null
    var landscape: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here. A field that is missing altogether is caught only
          // after the loop.
          portrait = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait",
              "portrait", reader)
        }
        1 -> {
          landscape = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape",
              "landscape", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the input {"portrait":true} reaches this point with landscape still null, so it
    // fails with a missing-property error after the whole object has been consumed.
    return Visibility(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Visibility?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    booleanAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    booleanAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Visibility").append(')')
  }
}
