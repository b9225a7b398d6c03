/*
 * Converts UrlCallbackReport to and from JSON, mapping the adId property to the key suggestionId.
 * fromJson requires suggestionId, tag and success, and uses a bitmask to record whether message
 * appeared, so that an absent message takes its Kotlin default. When message is present, the
 * public constructor is called directly. Otherwise a reflective default-argument constructor is
 * looked up once, cached and called with the mask. toJson always writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor


import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class UrlCallbackReportJsonAdapter(moshi: Moshi) : JsonAdapter<UrlCallbackReport>() {

  private val options = JsonReader.Options.of("suggestionId", "tag", "success", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  /**
   * Unlike the other two adapters, this one is nullable, so a JSON null for message is stored as
   * null and does not throw.
   */
  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<UrlCallbackReport>? = null

  @Suppress("WARNING")
  override fun fromJson(reader: JsonReader): UrlCallbackReport {
    return reader.run {
      var adId: String? = null
      var tag: String? = null
      var success: Boolean? = null
      var message: String? = null
      // A set bit i means parameter i takes its default, and -1 starts with every bit set.
      var mask = -1
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
              "suggestionId", reader)
          1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
              reader)
          2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          3 -> {
            message = messageAdapter.fromJson(reader)
            // -9 is -1 with bit 3 (value 8) cleared, which marks message, the fourth parameter, as
            // supplied even when its JSON value is null.
            mask = -9
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      if (mask == -9) {
        UrlCallbackReport(
            adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
            tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            success = success ?: throw Util.missingProperty("success", "success", reader),
            message = message
        )
      }
      else {
        // Reached only when message was absent; bit 3, still set in the mask, tells the
        // default-argument constructor to use the default for message.
        var localConstructor = constructorRef
        if (localConstructor == null) {
          // The parameters are the four properties, then the int mask, then the marker type; the
          // marker argument is passed as null.
          localConstructor = UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          constructorRef = localConstructor
        }
        localConstructor.newInstance(
            adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
            tag ?: throw Util.missingProperty("tag", "tag", reader),
            success ?: throw Util.missingProperty("success", "success", reader),
            message,
            mask,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: UrlCallbackReport?) {
    writer.run {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        return
      }
      beginObject()
      name("suggestionId")
      stringAdapter.toJson(writer, value.adId)
      name("tag")
      stringAdapter.toJson(writer, value.tag)
      name("success")
      booleanAdapter.toJson(writer, value.success)
      name("message")
      messageAdapter.toJson(writer, value.message)
      endObject()
    }
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("UrlCallbackReport").append(')')
  }
}
