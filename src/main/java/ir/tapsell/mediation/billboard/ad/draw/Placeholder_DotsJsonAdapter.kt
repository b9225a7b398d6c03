/*
 * Reads and writes Placeholder.Dots as an object whose only known key is color; the colour's own
 * format is left to the Jsonized adapter from Moshi.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.Color.Jsonized

/**
 * Adapter for Placeholder.Dots. color is optional and accepts JSON null.
 */
class Placeholder_DotsJsonAdapter(moshi: Moshi) : JsonAdapter<Placeholder.Dots>() {
  private val options: JsonReader.Options = JsonReader.Options.of("color")

  private val colorAdapter: JsonAdapter<Jsonized?> =
      moshi.adapter<Jsonized?>(Jsonized::class.java, emptySet(), "color")

  override fun fromJson(reader: JsonReader): Placeholder.Dots {
    var color: Jsonized? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If color appears twice, the later value replaces the earlier one.
        0 -> color = colorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is skipped too, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent color key and an explicit null both end up as color null.
    return Placeholder.Dots(color = color)
  }

  override fun toJson(writer: JsonWriter, value: Placeholder.Dots?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    // The key is always emitted; a null colour's output is left to the color adapter and the
    // writer's serializeNulls setting.
    colorAdapter.toJson(writer, value.color)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Placeholder.Dots)"
}
