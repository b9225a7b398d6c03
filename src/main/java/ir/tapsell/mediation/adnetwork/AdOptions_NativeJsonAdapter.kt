/*
 * Converts AdOptions.Native to and from a JSON object with the single key autoPlay. fromJson
 * records in mask1 whether autoPlay appeared. If it did, the data class constructor gets the value
 * read. If not, a reflected Kotlin defaults constructor, cached in constructorRef, applies the
 * declared default of false. toJson always writes autoPlay.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdOptions.Native
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class AdOptions_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Native>() {
  private val options: JsonReader.Options = JsonReader.Options.of("autoPlay")

  private val autoPlayAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "autoPlay")

  @Volatile
  private var constructorRef: Constructor<Native>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdOptions.Native").append(')')
  }

  override fun fromJson(reader: JsonReader): Native? {
    var autoPlay: Boolean = false
    reader.beginObject()
    // All bits set means every defaultable parameter still takes its default.
    var mask1 = -1
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          autoPlay = this.autoPlayAdapter.fromJson(reader) ?: throw unexpectedNull("autoPlay",
              "autoPlay", reader)
          // Clears bit 0, the autoPlay slot, so -1 becomes 0xfffffffe.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"autoPlay": true} leaves the mask at 0xfffffffe and takes the direct path, while
    // {} keeps -1 and goes through reflection.
    if (mask1 == 0xfffffffe.toInt()) {
      return Native(
        autoPlay = autoPlay
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Native> = this.constructorRef ?:
          AdOptions.Native::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The local autoPlay value is ignored here because its mask bit is still set, and the marker
      // argument is always null.
      return localConstructor.newInstance(
        autoPlay,
        mask1,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Native?) {
    // A null value throws rather than being written as JSON null, so nullable output needs
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autoPlay")
    this.autoPlayAdapter.toJson(writer, value_.autoPlay)
    writer.endObject()
  }
}
