/*
 * Reads and writes OnClick.Internal as a JSON object with one required action field. The action is
 * decoded and encoded by whatever adapter the Moshi instance supplies for the Action enum. Unknown
 * names are skipped, and the object is built only after endObject, so a missing action is reported
 * at the end. Writing emits only action and leaves out the type tag.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnClick_InternalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnClick.Internal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  /**
   * Turning names such as DISMISS into constants, and handling names that are not in the enum, is
   * left to this delegate.
   */
  private val actionAdapter: JsonAdapter<OnClick.Internal.Action> =
      moshi.adapter(OnClick.Internal.Action::class.java, emptySet(), "action")

  override fun fromJson(reader: JsonReader): OnClick.Internal {
    var action: OnClick.Internal.Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null action throws at once. An absent action reaches the missing-property check
          // below.
          action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the input is {"other":1}, the unknown name is skipped, action stays null and this call
    // throws.
    return OnClick.Internal(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')')
  }
}
