package ir.dorravo.notification.actions

import com.chartboost.sdk.impl.n3_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import errors.NullErrors

internal class CafeBazaarRateActionJsonAdapter(moshi: Moshi) : JsonAdapter<CafeBazaarRateAction>() {

  /**
   * CafeBazaarRateAction is built with no arguments, so the options list is empty and the object's
   * keys never change the result.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): CafeBazaarRateAction {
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
    return CafeBazaarRateAction()
  }

  override fun toJson(writer: JsonWriter, value: CafeBazaarRateAction?) {
    if (value == null) {
      NullErrors.raise("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.e()
    writer.p()
  }

  /**
   * 42 is the character count of the literal that follows.
   */
  override fun toString(): String = n3_2.i(42, "GeneratedJsonAdapter(CafeBazaarRateAction)")
}
