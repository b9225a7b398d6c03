/*
 * Converts a single stack frame, FrameModel, to and from JSON, using two renamed keys: the
 * property inApp appears as "in_app" and lineNumber as "lineno". Four adapters are obtained
 * through SentryJsonAdapters. The String adapter named for module also serves function, so
 * filename has its own String adapter and the other two strings share one. Module, inApp, function
 * and lineNumber must be present and non-null; filename alone may be absent or null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import ir.tapsell.mediation.sentry.internal.SentryJsonAdapters
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel

class SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FrameModel>() {
  val options: Options = Options.of("filename",
      "module", "in_app", "function", "lineno")
  val filenameAdapter: JsonAdapter<String> = SentryJsonAdapters.adapter(moshi,
          String::class.java,
          "filename", "moshi.adapter(String::cl…  emptySet(), \"filename\")")


  val moduleAdapter: JsonAdapter<String> = SentryJsonAdapters.adapter(moshi,
          String::class.java,
          "module", "moshi.adapter(String::cl…ptySet(),\n      \"module\")")


  /**
   * Requested with the primitive boolean class rather than the boxed one; a JSON null is caught by
   * the explicit unexpectedNull check in fromJson.
   */
  val inAppAdapter: JsonAdapter<Boolean> = SentryJsonAdapters.adapter(moshi,
          Boolean::class.javaPrimitiveType!!, "inApp",
          "moshi.adapter(Boolean::c…mptySet(),\n      \"inApp\")")


  /**
   * Also requested with the primitive int class; its value is read from and written to the
   * "lineno" key.
   */
  val lineNumberAdapter: JsonAdapter<Int> = SentryJsonAdapters.adapter(moshi,
          Int::class.javaPrimitiveType!!, "lineNumber",
          "moshi.adapter(Int::class…et(),\n      \"lineNumber\")")


  override fun fromJson(reader: JsonReader): FrameModel {
    var filename: String? = null
    var module: String? = null
    var inApp: Boolean? = null
    var function: String? = null
    var lineNumber: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the Options order, so 2 is "in_app" and 4 is "lineno". For example,
      // {"module":"m","in_app":true,"function":"f","lineno":42} builds a frame with filename null
      // and lineNumber 42.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> filename = filenameAdapter.fromJson(reader)
        1 -> module = moduleAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("module", "module", reader)
        2 -> inApp = inAppAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("inApp", "in_app", reader)
        // Function is read through moduleAdapter because both are plain String adapters.
        3 -> function = moduleAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("function", "function", reader)
        4 -> lineNumber = lineNumberAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("lineNumber", "lineno", reader)
      }
    }
    reader.endObject()
    return FrameModel(
        filename = filename,
        module = module ?: throw JsonErrors.missingProperty("module", "module", reader),
        inApp = inApp ?: throw JsonErrors.missingProperty("inApp", "in_app", reader),
        function = function ?: throw JsonErrors.missingProperty("function", "function", reader),
        lineNumber = lineNumber ?: throw JsonErrors.missingProperty("lineNumber",
            "lineno", reader)
    )
  }

  /**
   * Names all five keys in Options order, using the JSON names in_app and lineno rather than the
   * property names.
   */
  override fun toJson(writer: JsonWriter, value: FrameModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filename")
    filenameAdapter.toJson(writer, value.filename)
    writer.name("module")
    moduleAdapter.toJson(writer, value.module)
    writer.name("in_app")
    inAppAdapter.toJson(writer, value.inApp)
    writer.name("function")
    moduleAdapter.toJson(writer, value.function)
    writer.name("lineno")
    lineNumberAdapter.toJson(writer, value.lineNumber)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel)"
}
