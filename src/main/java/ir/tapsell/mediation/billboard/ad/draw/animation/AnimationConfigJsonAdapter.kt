/*
 * Reads and writes AnimationConfig JSON objects keyed duration, repeatCount, repeatMode and
 * interpolator. Every field has a default, so each key read clears its own bit in mask0. After the
 * object closes, fromJson calls the plain constructor only if all four keys appeared, and
 * otherwise calls the cached reflective constructor with the mask so Kotlin supplies the missing
 * defaults. An explicit JSON null for any key throws rather than falling back to a default.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.internal.Interpolator
import ir.tapsell.mediation.billboard.internal.RepeatMode
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class AnimationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AnimationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "repeatCount",
      "repeatMode", "interpolator")

  private val durationAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
      emptySet(), "duration")

  private val repeatCountAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "repeatCount")

  private val repeatModeAdapter: JsonAdapter<RepeatMode> =
      moshi.adapter<RepeatMode>(RepeatMode::class.java, emptySet(), "repeatMode")

  private val interpolatorAdapter: JsonAdapter<Interpolator> =
      moshi.adapter<Interpolator>(Interpolator::class.java, emptySet(), "interpolator")

  @Volatile
  private var constructorRef: Constructor<AnimationConfig>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AnimationConfig").append(')') }

  override fun fromJson(reader: JsonReader): AnimationConfig {
    var duration: Time? = null
    // Starts at 0, not null, because the reflective path passes it to a primitive int parameter
    // and reflection rejects null there; while bit 1 stays set the value is ignored in favour of
    // the default.
    var repeatCount: Int? = 0
    var repeatMode: RepeatMode? = null
    var interpolator: Interpolator? = null
    // Bits 0 to 3 map to duration, repeatCount, repeatMode and interpolator; a bit still set after
    // the loop means that key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          repeatCount = repeatCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeatCount",
              "repeatCount", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          repeatMode = repeatModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeatMode",
              "repeatMode", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          interpolator = interpolatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interpolator",
              "interpolator", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared, so every local is non-null and the casts hold.
    // For an object holding only duration, mask0 ends as 0xfffffffe, so the reflective branch runs
    // and the other three take 0, RESTART and LINEAR.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AnimationConfig(
        duration = duration as Time,
        repeatCount = repeatCount as Int,
        repeatMode = repeatMode as RepeatMode,
        interpolator = interpolator as Interpolator
      )
    } else {
      // Parameter types must follow the constructor's order exactly: the four fields, then the int
      // mask and the marker, which is passed as null below.
      val localConstructor = constructorRef ?: AnimationConfig::class.java.getDeclaredConstructor(Time::class.java,
          Int::class.javaPrimitiveType, RepeatMode::class.java, Interpolator::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
        duration,
        repeatCount,
        repeatMode,
        interpolator,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all four keys every time, including values equal to their defaults.
   */
  override fun toJson(writer: JsonWriter, value: AnimationConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    durationAdapter.toJson(writer, value.duration)
    writer.name("repeatCount")
    repeatCountAdapter.toJson(writer, value.repeatCount)
    writer.name("repeatMode")
    repeatModeAdapter.toJson(writer, value.repeatMode)
    writer.name("interpolator")
    interpolatorAdapter.toJson(writer, value.interpolator)
    writer.endObject()
  }
}
