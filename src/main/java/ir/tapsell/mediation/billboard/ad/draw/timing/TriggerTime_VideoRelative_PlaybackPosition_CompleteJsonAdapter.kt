/*
 * Converts PlaybackPosition.Complete to and from a JSON object with a single delay key. Complete
 * is not a TriggerTime, so it has no id: toJson writes only delay, and fromJson returns the built
 * object directly. A missing delay is handled through a bit mask and a cached, reflectively found
 * defaults-aware constructor that fills in the millis(0L) default.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.utils.common.Time
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Complete>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete>? =
      null

  override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Complete {
    var delay: Time? = null
    // Bit 0 stays set while delay is unread. The check after the loop compares against -2, the
    // value with only bit 0 cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null delay throws rather than falling back to the default; only an absent key
          // gets the default.
          delay = delayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("delay", "delay", reader)
          // $mask is inverted
          mask0 = mask0 and (1 shl 0).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == (1 shl 0).inv()) {
      return TriggerTime.VideoRelative.PlaybackPosition.Complete(
          delay = delay!!
      )
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete> =
          this.constructorRef ?:
          TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: input {} leaves mask0 at -1, so this call receives a null delay with bit 0 set
      // and builds Complete with millis(0L).
      return localConstructor.newInstance(
          delay,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Complete?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.endObject()
  }

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Complete").append(')') }
}
