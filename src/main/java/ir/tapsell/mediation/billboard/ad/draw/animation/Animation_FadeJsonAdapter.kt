/*
 * Reads and writes Animation.Fade as a JSON object holding a values array of floats and a config
 * object that the AnimationConfig adapter parses. Both keys are required and neither has a
 * default, so fromJson needs no bitmask or reflective constructor. It accepts the keys in any
 * order, skips unknown ones and calls the constructor directly once the object closes.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Animation_FadeJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Fade>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

  /**
   * List elements are objects, so the element type is the boxed Float class rather than primitive
   * float.
   */
  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter<List<Float>>(Types.newParameterizedType(List::class.java,
      Float::class.javaObjectType), emptySet(), "values")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter<AnimationConfig>(AnimationConfig::class.java, emptySet(), "config")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Animation.Fade").append(')') }

  override fun fromJson(reader: JsonReader): Animation.Fade {
    var values: List<Float>? = null
    var config: AnimationConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last occurrence wins; an explicit
        // null throws at once.
        0 -> values = valuesAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("values", "values", reader)
        1 -> config = configAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("config", "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key is reported only here, after endObject, through missingProperty.
    return Animation.Fade(
      values = values ?: throw Util.missingProperty("values", "values", reader),
      config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Animation.Fade?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value.values)
    writer.name("config")
    configAdapter.toJson(writer, value.config)
    writer.endObject()
  }
}
