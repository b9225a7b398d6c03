package ir.dorravo.notification.actions

import com.chartboost.sdk.impl.n3_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import errors.NullErrors

internal class AppActionJsonAdapter(moshi: Moshi) : JsonAdapter<AppAction>() {

  /**
   * AppAction has no fields, so the options list is empty and any object, whatever its keys,
   * yields a plain AppAction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): AppAction {
    reader.e()
    while (reader.q()) {
      when (reader.W(options)) {
        -1 -> {
          reader.Y()
          reader.Z()
        }
      }
    }
    reader.o()
    return AppAction()
  }

  override fun toJson(writer: JsonWriter, value: AppAction?) {
    if (value == null) {
      NullErrors.raise("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.e()
    writer.p()
  }

  /**
   * 31 is the character count of the literal that follows.
   */
  override fun toString(): String = n3_2.i(31, "GeneratedJsonAdapter(AppAction)")
}
