/*
 * Moshi adapter that maps DialogAction to and from a JSON object with the keys title, content,
 * icon, buttons and inputs. Reading walks the keys once, keeping the last value seen for each, and
 * then builds the action. Writing emits all five keys in a fixed order.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.messages.downstream.NotificationButton

internal class DialogActionJsonAdapter(moshi: Moshi) : JsonAdapter<DialogAction>() {

  /**
   * Index order here must match the when branches in fromJson: 0 title, 1 content, 2 icon, 3
   * buttons, 4 inputs.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "icon", "buttons",
      "inputs")

  /**
   * One nullable adapter serves all three string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfNotificationButtonAdapter: JsonAdapter<List<NotificationButton>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ir.dorravo.notification.messages.downstream.NotificationButton::class.java), emptySet(), "buttons")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "inputs")

  override fun fromJson(reader: JsonReader): DialogAction {
    reader.beginObject()

    var title: String? = null
    var content: String? = null
    var icon: String? = null
    var buttons: List<NotificationButton>? = null
    var inputs: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = nullableStringAdapter.fromJson(reader)

        1 -> content = nullableStringAdapter.fromJson(reader)

        2 -> icon = nullableStringAdapter.fromJson(reader)

        // An explicit "buttons": null throws, but an absent key is accepted and later becomes an
        // empty list; inputs below follows the same rule.
        3 -> buttons = listOfNotificationButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttons",
            "buttons", reader)

        4 -> inputs = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inputs", "inputs",
            reader)
      }
    }
    reader.endObject()
    // Example: {"title":"Hi"} gives title "Hi", a null content and iconUrl, and empty buttons and
    // inputs.
    return DialogAction(
        title = title,
        content = content,
        iconUrl = icon,
        buttons = buttons ?: listOf(),
        inputs = inputs ?: listOf()
    )
  }

  override fun toJson(writer: JsonWriter, value: DialogAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    // Null strings are written as null or dropped, depending on the writer's serializeNulls
    // setting.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.iconUrl)
    writer.name("buttons")
    listOfNotificationButtonAdapter.toJson(writer, value.buttons)
    writer.name("inputs")
    listOfStringAdapter.toJson(writer, value.inputs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DialogAction)"
}
