/*
 * Converts Event.Impression to and from a JSON object with the keys suggestionId, time and id,
 * where suggestionId holds the adId property. Unknown keys are skipped, and a null value for a
 * known key throws unexpectedNull. Whether time and id appeared is tracked in mask0, which decides
 * between a direct constructor call and a cached reflective call to the defaults-taking
 * constructor.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class Event_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Impression>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  @Volatile
  private var constructorCache: Constructor<Event.Impression>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Event.Impression)"

  override fun fromJson(reader: JsonReader): Event.Impression? {
    var adId: String? = null
    var time: Time? = null
    var id: String? = null
    // All bits set means every defaultable parameter is still missing; bits 1 and 2 are cleared as
    // time and id are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
            "suggestionId", reader)
        1 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals -1 with bits 1 and 2 cleared, which is reached only when both time and id were
    // read, so time!! and id!! hold non-null values here.
    if (mask0 == 0xFFFFFFF9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Event.Impression(
          adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
          time = time!!,
          id = id!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor, then the primary one
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Event.Impression> = this.constructorCache ?:
        Event.Impression::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it }
    // With neither time nor id in the input, mask0 stays -1 and both take their defaults; adId
    // must still be present, or missingProperty is thrown.
    return localConstructor.newInstance(
        adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
        time,
        id,
        mask0,
        /*DefaultConstructorMarker*/null)
  }

  override fun toJson(writer: JsonWriter, value_: Event.Impression?) {
    // This adapter rejects null values outright, so nullable values need a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    stringAdapter.toJson(writer, value_.adId)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
