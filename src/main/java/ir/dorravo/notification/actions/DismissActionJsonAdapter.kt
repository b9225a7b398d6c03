/*
 * Moshi adapter for DismissAction: reading consumes an object of any shape, skips every member and
 * returns a new DismissAction. Writing always produces an empty object and refuses null.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class DismissActionJsonAdapter(moshi: Moshi) : JsonAdapter<DismissAction>() {

  /**
   * No known names, so selectName yields -1 for each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): DismissAction {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject follows the loop so the reader ends up past this object for its caller.
    reader.endObject()
    return DismissAction()
  }

  override fun toJson(writer: JsonWriter, value: DismissAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DismissAction)"
}
