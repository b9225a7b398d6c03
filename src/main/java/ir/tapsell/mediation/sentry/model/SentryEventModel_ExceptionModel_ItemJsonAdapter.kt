/*
 * Maps one ExceptionModel.Item to and from a JSON object with the keys "type", "value", "module"
 * and "stacktrace". The three string keys share one String adapter obtained through
 * SentryJsonAdapters. The "stacktrace" key goes to a StackTraceModel adapter, which in turn
 * handles the list of frames. Of the four keys, only "stacktrace" must be present and non-null;
 * the strings may be missing, in which case they stay null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import ir.tapsell.mediation.sentry.internal.SentryJsonAdapters
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item.StackTraceModel

class SentryEventModel_ExceptionModel_ItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<Item>() {
  val options: Options = Options.of("type", "value", "module",
      "stacktrace")

  /**
   * Shared by the type, value and module properties, even though it is obtained under the name
   * "type".
   */
  val stringAdapter: JsonAdapter<String> = SentryJsonAdapters.adapter(moshi,
          String::class.java,
          "type", "moshi.adapter(String::cl…      emptySet(), \"type\")")

  val stackTraceAdapter: JsonAdapter<StackTraceModel> = SentryJsonAdapters.adapter(moshi,
          StackTraceModel::class.java,
          "stacktrace", "moshi.adapter(SentryEven…et(),\n      \"stacktrace\")")

  override fun fromJson(reader: JsonReader): Item {
    var type: String? = null
    var value: String? = null
    var module: String? = null
    var stacktrace: StackTraceModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the Options order: 0 type, 1 value, 2 module, 3 stacktrace. For example,
      // {"type":"E","foo":1} reads type, skips foo, and then fails after endObject because
      // stacktrace was never set.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = stringAdapter.fromJson(reader)
        1 -> value = stringAdapter.fromJson(reader)
        2 -> module = stringAdapter.fromJson(reader)
        3 -> stacktrace =
            stackTraceAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("stacktrace",
                "stacktrace", reader)
      }
    }
    reader.endObject()
    return Item(
        type = type,
        value = value,
        module = module,
        stacktrace = stacktrace ?: throw JsonErrors.missingProperty("stacktrace", "stacktrace", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Item?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    // Calls writer.name for all four keys in a fixed order, whatever their values.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("module")
    stringAdapter.toJson(writer, value.module)
    writer.name("stacktrace")
    stackTraceAdapter.toJson(writer, value.stacktrace)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item)"
}
