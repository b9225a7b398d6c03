/*
 * Converts TriggerTime.VideoRelative to and from JSON with videoTag, position and id keys. Neither
 * constructor parameter has a default, so fromJson calls the constructor directly with no bit mask
 * or reflection. It throws when videoTag or position is missing or null. position is read and
 * written through whatever PlaybackPosition adapter the given Moshi instance resolves.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TriggerTime_VideoRelativeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.VideoRelative>() {
  private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position", "id")

  /**
   * Shared by videoTag and id, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoTag")

  private val positionAdapter: JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition> =
      moshi.adapter(TriggerTime.VideoRelative.PlaybackPosition::class.java, emptySet(), "position")

  override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative {
    var videoTag: String? = null
    var position: TriggerTime.VideoRelative.PlaybackPosition? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> videoTag = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("videoTag", "videoTag", reader)
        1 -> position = positionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("position", "position", reader)
        // An absent id leaves the id generated at construction in place, because the assignment
        // after construction falls back to it.
        2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = TriggerTime.VideoRelative(
        videoTag = videoTag ?: throw Util.missingProperty("videoTag", "videoTag", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader)
    )
    _result.id = id ?: _result.id
    return _result
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoTag")
    stringAdapter.toJson(writer, value.videoTag)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("id")
    // Writing id lets a round trip through this adapter keep the same id rather than generating a
    // new one.
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative").append(')') }
}
