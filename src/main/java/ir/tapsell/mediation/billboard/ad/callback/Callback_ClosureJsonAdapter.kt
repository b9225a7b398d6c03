/*
 * Turns a JSON object into Callback.Closure and back. The object has the same five fields as a
 * click callback: tag, url, tryCount, successReport and failureReport. While reading, each known
 * name fills its own nullable local in whatever order it arrives, and unknown names are skipped
 * with their values. The Closure is built only after the object is closed, so a field that is
 * absent fails at that point, while an explicit null fails when it is read. Writing always puts
 * out all five fields in one fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


import com.squareup.moshi.internal.Util

class Callback_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Closure>() {

  /**
   * selectName returns a name's position in this list, for example 3 for "successReport", or -1
   * for a name not in it. The when below branches on that position.
   */
  private val options = JsonReader.Options.of("tag", "url", "tryCount", "successReport",
      "failureReport")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

  /**
   * Shared by successReport and failureReport, as stringAdapter is shared by tag and url.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "successReport")

  override fun fromJson(reader: JsonReader): Callback.Closure {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var success: Boolean? = null
    var failure: Boolean? = null
    reader.beginObject()
    // A duplicated name overwrites its local, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
            "tryCount", reader)
        3 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport",
            "successReport", reader)
        4 -> failure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport",
            "failureReport", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field is checked in turn, and the first absent one in argument order is the
    // one reported.
    return Callback.Closure(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = success ?: throw Util.missingProperty("successReport", "successReport",
            reader),
        failureReport = failure ?: throw Util.missingProperty("failureReport", "failureReport",
            reader)
    )
  }

  /**
   * Writing null is refused with an exception rather than emitted as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Callback.Closure?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("tryCount")
    intAdapter.toJson(writer, value.tryCount)
    writer.name("successReport")
    booleanAdapter.toJson(writer, value.successReport)
    writer.name("failureReport")
    booleanAdapter.toJson(writer, value.failureReport)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for "Callback.Closure"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("Callback.Closure").append(')')
  }
}
