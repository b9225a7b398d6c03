/*
 * Converts Callback.Custom values to and from JSON objects with the keys tag, url, tryCount,
 * successReport, failureReport and triggerTime. When reading, each key is looked up in a prebuilt
 * options table and its value goes to a type adapter that Moshi supplies once, in the constructor.
 * Each value is kept in a nullable local, and only after the object closes are all six checked and
 * the instance built. Writing emits the same six keys in that fixed order. Unknown keys are
 * skipped, so input with extra fields is accepted.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime


import com.squareup.moshi.internal.Util

class Callback_CustomJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Custom>() {

  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for tag up
   * to 5 for triggerTime, and -1 for any other key.
   */
  private val options = JsonReader.Options.of("tag", "url", "tryCount", "successReport",
      "failureReport", "triggerTime")

  /**
   * Shared by tag and url, just as the boolean adapter below serves both report flags.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "successReport")

  private val triggerTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java, emptySet(),
      "triggerTime")

  override fun fromJson(reader: JsonReader): Callback.Custom {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var success: Boolean? = null
    var failure: Boolean? = null
    var triggerTime: TriggerTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value. An explicit JSON null for any key throws at once
      // and never reaches the missing-property check.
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
        5 -> triggerTime = triggerTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "triggerTime", "triggerTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys absent from the object throw here in argument order, so if both tag and url
    // are missing, the error names tag.
    return Callback.Custom(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = success ?: throw Util.missingProperty("successReport", "successReport",
            reader),
        failureReport = failure ?: throw Util.missingProperty("failureReport", "failureReport",
            reader),
        triggerTime = triggerTime ?: throw Util.missingProperty("triggerTime", "triggerTime",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Callback.Custom?) {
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
    writer.name("triggerTime")
    triggerTimeAdapter.toJson(writer, value.triggerTime)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact result length: 21 characters of prefix, 15 of Callback.Custom and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("Callback.Custom").append(')')
  }
}
