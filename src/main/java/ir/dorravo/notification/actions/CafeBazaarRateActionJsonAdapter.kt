/*
 * Moshi adapter that treats CafeBazaarRateAction as having no JSON fields: every incoming key and
 * value is skipped and a fresh instance is made with the no-argument constructor, while writing
 * produces an empty object and refuses null.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CafeBazaarRateActionJsonAdapter(moshi: Moshi) : JsonAdapter<CafeBazaarRateAction>() {

  /**
   * Empty options, so the -1 skip branch is the only one any key can reach.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): CafeBazaarRateAction {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CafeBazaarRateAction()
  }

  override fun toJson(writer: JsonWriter, value: CafeBazaarRateAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CafeBazaarRateAction)"
}
