/*
 * Converts SentryEventModel.ExceptionModel to and from a JSON object that holds a single "values"
 * array. Each element of the array is handled by the List<ExceptionModel.Item> adapter that Moshi
 * resolves in the constructor. Reading collects the array, ignores any other key, and fails when
 * "values" is absent or null. Writing emits exactly that one key.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel

import com.squareup.moshi.Types as TypeFactory

class SentryEventModel_ExceptionModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExceptionModel>() {
  /**
   * selectName returns index 0 for "values" and -1 for any name not in this list.
   */
  val options: Options = Options.of("values")

  val valuesAdapter: JsonAdapter<List<ExceptionModel.Item>> =
      moshi.adapter(TypeFactory.newParameterizedType(List::class.java,
          ExceptionModel.Item::class.java), emptySet(), "values")

  override fun fromJson(reader: JsonReader): ExceptionModel {
    var values: List<ExceptionModel.Item>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null is rejected right here, so a later missingProperty error means the key never
        // appeared at all; if the key is repeated, the last array read wins.
        0 -> values =
            valuesAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("values",
                "values", reader)
      }
    }
    reader.endObject()
    return ExceptionModel(
        values = values ?: throw JsonErrors.missingProperty("values", "values", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExceptionModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value.values)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SentryEventModel.ExceptionModel)"
}
