/*
 * Reads and writes a StackTraceModel as a JSON object whose only recognised key, "frames", holds
 * an array of FrameModel objects. The list adapter is built from a parameterized List<FrameModel>
 * type, so Moshi passes each element to the frame adapter. Unknown keys are skipped. A missing or
 * null "frames" raises a JsonDataException that names the property.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item.StackTraceModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel

import com.squareup.moshi.Types as TypeFactory

class SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<StackTraceModel>() {
  val options: Options = Options.of("frames")

  val framesAdapter: JsonAdapter<List<FrameModel>> =
      moshi.adapter(TypeFactory.newParameterizedType(List::class.java,
          FrameModel::class.java), emptySet(), "frames")

  override fun fromJson(reader: JsonReader): StackTraceModel {
    var frames: List<FrameModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Null is rejected at the key itself, while an empty array [] passes and yields an empty
        // frame list.
        0 -> frames =
            framesAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("frames", "frames",
                reader)
      }
    }
    reader.endObject()
    return StackTraceModel(
        frames = frames ?: throw JsonErrors.missingProperty("frames", "frames", reader)
    )
  }

  /**
   * A null model is refused outright; callers that need null output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: StackTraceModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frames")
    framesAdapter.toJson(writer, value.frames)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item.StackTraceModel)"
}
