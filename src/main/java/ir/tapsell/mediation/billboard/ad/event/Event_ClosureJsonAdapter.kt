/*
 * Converts Event.Closure to and from JSON with suggestionId, time, id and completionState, a list
 * of booleans. The required fields adId and completionState are checked only after the object
 * ends. The defaulted fields time and id are tracked in a bit mask. The mask chooses between a
 * direct constructor call and a reflective call to the defaults constructor, which is cached in a
 * volatile field after the first lookup. Writing emits all four fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Event_ClosureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event.Closure>() {
  /**
   * selectName returns these indices: 0 suggestionId, 1 time, 2 id, 3 completionState. The order
   * must stay in step with the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("suggestionId", "time", "id", "completionState")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * The element type is the boxed Boolean because a parameterized List needs an object type
   * argument.
   */
  private val listOfBooleanAdapter: JsonAdapter<List<Boolean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
      emptySet(), "completionState")

  /**
   * Shared by all calls. Volatile publishes the looked-up constructor to other threads, and a race
   * at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Event.Closure>? = null

  override fun fromJson(reader: JsonReader): Event.Closure {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    var completionState: List<Boolean>? = null
    // Bit n stands for constructor parameter n, and a set bit asks for that parameter's default.
    // Only bits 1 and 2, for time and id, are ever cleared.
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
          // Marks time as supplied by clearing bit 1.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Marks id as supplied by clearing bit 2.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // A null list throws here, but an empty array [] is accepted as an empty list.
          completionState = listOfBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "completionState", "completionState", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when both time and id were read. Any other mask, such as -1 when neither was
    // read, takes the reflective path.
    if (mask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Closure(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!,
          completionState = completionState ?: throw Util.missingProperty("completionState",
              "completionState", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (using the last parameter)
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // List is passed as a raw class because the constructor's signature at runtime has no
        // element type.
        localConstructor = Event.Closure::class.java.getDeclaredConstructor(String::class.java,
            Time::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Example: input with suggestionId, id and completionState but no time gives mask
      // 0xfffffffb, so time is defaulted to now() inside the constructor. The trailing null is the
      // marker argument.
      return localConstructor.newInstance(
          adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time,
          id,
          completionState ?: throw Util.missingProperty("completionState", "completionState",
              reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Event.Closure?) {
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
    writer.name("completionState")
    // The list is written as it is stored, so an empty list becomes [].
    listOfBooleanAdapter.toJson(writer, value.completionState)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("Event.Closure").append(')')
  }
}
