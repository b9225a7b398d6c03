/*
 * Moshi adapter for AppAction, which has no properties: reading accepts any JSON object and
 * discards its members, and writing always emits an empty object.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AppActionJsonAdapter(moshi: Moshi) : JsonAdapter<AppAction>() {

  /**
   * With no names registered, selectName returns -1 for every key, so each key goes to the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): AppAction {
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
    return AppAction()
  }

  override fun toJson(writer: JsonWriter, value: AppAction?) {
    // Null is rejected here; a caller that needs to write null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppAction)"
}
