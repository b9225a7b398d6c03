/*
 * Converts TriggerTime.Exact to and from a JSON object holding delay and id. fromJson records in a
 * bit mask whether delay appeared. If it did, the primary constructor is called; if not, a cached
 * reflective lookup of Kotlin's defaults-aware constructor supplies the millis(0L) default. When
 * the JSON has an id, it replaces the one generated at construction.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.utils.common.Time
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerTime_ExactJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "delay")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.Exact>? = null

  override fun fromJson(reader: JsonReader): TriggerTime.Exact {
    var delay: Time? = null
    var id: String? = null
    // Starts with all bits set, and bit 0 for delay is cleared once delay is read. So -1 after the
    // loop means delay was absent, and -2 means it was given.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          delay = delayAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("delay", "delay", reader)
          // $mask is inverted
          mask0 = mask0 and (1 shl 0).inv()
        }
        // A missing id is not an error, since the instance keeps its generated id, but an explicit
        // null id still throws.
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == (1 shl 0).inv()) {
      val _result = TriggerTime.Exact(
          delay = delay!!
      )
      _result.id = id ?: _result.id
      return _result
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val localConstructor: Constructor<TriggerTime.Exact> =
          this.constructorRef ?:
          TriggerTime.Exact::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 is -1 here, so bit 0 tells the constructor to replace the null delay with its
      // default.
      val _result = localConstructor.newInstance(
          delay,
          mask0,
          /* DefaultConstructorMarker */ null
      )
      _result.id = id ?: _result.id
      return _result
    }
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.Exact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TriggerTime.Exact").append(')') }
}
