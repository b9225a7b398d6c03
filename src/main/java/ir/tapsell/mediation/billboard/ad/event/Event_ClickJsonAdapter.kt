/*
 * Converts Event.Click to and from JSON with the fields suggestionId, time, id and elementTag.
 * While parsing, a bit mask records which of the two defaulted parameters, time and id, were read.
 * If both were read, the plain constructor runs. Otherwise the defaults constructor is called by
 * reflection with the mask, so that the missing values become now() and a new id. That constructor
 * is looked up once and cached in a volatile field for later calls.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClickJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event.Click>() {
  /**
   * The when branches depend on these positions: 0 suggestionId, 1 time, 2 id, 3 elementTag.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("suggestionId", "time", "id", "elementTag")

  /**
   * One String adapter reads and writes suggestionId, id and elementTag.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * Volatile so that a constructor cached by one thread is seen by others. A race only means the
   * lookup may run more than once.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Click>? = null

  override fun fromJson(reader: JsonReader): Event.Click {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var elementTag: String? = null
    // Each bit stands for one constructor parameter, with adId at bit 0. A set bit means use the
    // default. Starting at -1 treats every parameter as defaulted until it is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
              "suggestionId", reader)
        }
        1 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          // Clears bit 1 for time, so -1 becomes 0xfffffffd.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clears bit 2 for id. If time was also read, the mask is now 0xfffffff9.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
              "elementTag", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask 0xfffffff9 has bits 1 and 2 cleared, meaning time and id both came from the input,
    // so the !! below cannot fail.
    if (mask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Click(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!,
          elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (using the last parameter)
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter types are the four declared ones, then the Int mask, then the marker type.
        // They must match the defaults constructor exactly, or the lookup throws.
        localConstructor = Event.Click::class.java.getDeclaredConstructor(String::class.java,
            Time::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Example: input without time leaves the mask at 0xfffffffb. Bit 1 is still set, so the
      // constructor supplies now() for time while id keeps its parsed value. The final null fills
      // the marker parameter.
      return localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
          mask,
          null
      )
    }
  }

  /**
   * time and id are written as stored, so a round trip keeps them rather than generating new ones.
   */
  override fun toJson(writer: JsonWriter, value: Event.Click?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("elementTag")
    stringAdapter.toJson(writer, value.elementTag)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("Event.Click").append(')')
  }
}
