/*
 * Converts Event.Failure to and from a JSON object with the keys suggestionId, time, id and
 * message, where suggestionId carries the adId property. Reading skips unknown keys and uses mask0
 * to track whether time and id appeared. If both appeared, the constructor is called directly;
 * otherwise a defaults-taking constructor is looked up by reflection, cached, and given the mask.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class Event_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Failure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id", 
      "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  @Volatile
  private var constructorCache: Constructor<Event.Failure>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Event.Failure)"

  override fun fromJson(reader: JsonReader): Event.Failure? {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var message: String? = null
    // Starts with all bits set; bit 1 is cleared when time is read and bit 2 when id is read, and
    // a bit still set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // suggestionId fills adId and has no mask bit, so if it is absent, missingProperty is
        // thrown after the loop.
        0 -> {
          adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "suggestionId",
              reader)
        }
        1 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both bits cleared, -1 becomes 0xFFFFFFF9; that happens only when time and id were both
    // assigned non-null values, which is why the non-null assertions below hold.
    if (mask0 == 0xFFFFFFF9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Failure(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!,
          message = message ?: throw Util.missingProperty("message", "message", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor, then the primary one
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Event.Failure> = this.constructorCache ?:
        Event.Failure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // If only time was present, mask0 is 0xFFFFFFFB, so bit 2 stays set and the constructor
    // substitutes the default for id, disregarding the null passed in its place.
    return localConstructor.newInstance(
        adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time,
        id,
        message ?: throw Util.missingProperty("message", "message", reader),
        mask0,
        /*DefaultConstructorMarker*/null)
  }

  override fun toJson(writer: JsonWriter, value_: Event.Failure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The keys are written in a fixed order, though reading accepts them in any order.
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value_.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
