/*
 * Reads and writes TriggerTime.ElementRelative as a JSON object with elementTag, state, delay and
 * id keys. fromJson collects the fields in any order and skips unknown keys. It then builds the
 * instance through the primary constructor when delay was present, or otherwise through Kotlin's
 * defaults-aware constructor, found by reflection and cached, so a missing delay falls back to its
 * default. The id is applied after construction because it is not a constructor parameter. toJson
 * writes all four keys, id included.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.utils.common.Time
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerTime_ElementRelativeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.ElementRelative>() {
  private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state", "delay",
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "elementTag")

  private val stateAdapter: JsonAdapter<TriggerTime.ElementRelative.State> =
      moshi.adapter(TriggerTime.ElementRelative.State::class.java, emptySet(), "state")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.ElementRelative>? = null

  override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
    var elementTag: String? = null
    var state: TriggerTime.ElementRelative.State? = null
    var delay: Time? = null
    var id: String? = null
    // Each set bit marks a constructor parameter that still needs its default. Only bit 2, for
    // delay, is ever cleared, and only once delay is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws for every field, delay included, instead of using a
        // default.
        0 -> elementTag = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("elementTag", "elementTag", reader)
        1 -> state = stateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("state", "state", reader)
        2 -> {
          delay = delayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("delay", "delay", reader)
          // $mask is inverted
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with delay present, mask0 becomes -1 and not 4, which is -5 and equals ~(1 shl 2),
    // so the direct constructor runs. With delay absent, mask0 stays -1 and the reflective branch
    // runs.
    if (mask0 == (1 shl 2).inv()) {
      val _result = TriggerTime.ElementRelative(
          elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state = state ?: throw Util.missingProperty("state", "state", reader),
          delay = delay!!
      )
      _result.id = id ?: _result.id
      return _result
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<TriggerTime.ElementRelative> =
          this.constructorRef ?:
          TriggerTime.ElementRelative::class.java.getDeclaredConstructor(
          String::class.java,
          TriggerTime.ElementRelative.State::class.java,
          Time::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Because bit 2 is set in mask0, the constructor ignores the null delay argument and uses
      // millis(0L). The trailing null fills the marker parameter.
      val _result = localConstructor.newInstance(
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          delay,
          mask0,
          /* DefaultConstructorMarker */ null
      )
      _result.id = id ?: _result.id
      return _result
    }
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.ElementRelative?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    stringAdapter.toJson(writer, value.elementTag)
    writer.name("state")
    stateAdapter.toJson(writer, value.state)
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TriggerTime.ElementRelative").append(')') }
}
