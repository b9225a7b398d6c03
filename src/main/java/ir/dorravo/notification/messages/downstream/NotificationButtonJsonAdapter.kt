/*
 * Converts NotificationButton to and from JSON using the btn_ keys. fromJson reads id, text and
 * icon as nullable strings, action through the Moshi adapter for ActionExecutor, and order as an
 * int. A bitmask records whether action and order were present. With both present, the constructor
 * is called directly; otherwise a cached reflective constructor supplies their defaults. toJson
 * writes all five keys back.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.actionsupport.ActionExecutor
import java.lang.reflect.Constructor

internal class NotificationButtonJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationButton>() {
    /**
     * Key positions are the indexes matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("btn_id",
            "btn_action", "btn_content", "btn_icon", "btn_order")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val actionAdapter: JsonAdapter<ActionExecutor> = moshi.adapter(ActionExecutor::class.java, emptySet(), "action")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

    @Volatile
    private var constructorRef: Constructor<NotificationButton>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NotificationButton)"

    override fun fromJson(reader: JsonReader): NotificationButton? {
        var id: String? = null
        var action: ActionExecutor? = null
        var text: String? = null
        var icon: String? = null
        var order: Int = 0
        // Only bit 1 (action) and bit 4 (order) are ever cleared; id, text and icon have no mask
        // bit and stay null when absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit null for btn_action throws instead of falling back to the
                    // default action.
                    action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "btn_action", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "btn_order", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffed is -1 with bits 1 and 4 cleared; a button without btn_order leaves 0xfffffffd
        // instead and takes the reflective path, where order gets its default.
        if (mask0 == 0xffffffed.toInt()) {
            // All parameters with defaults are provided, it is safe to use this constructor directly
           return NotificationButton(
        id = id,
                action = action
                    ?: throw NullPointerException("null cannot be cast to non-null type ir.dorravo.notification.actions.Action"),
        text = text,
        icon = icon,
                order = order
            )
        }
        // The parameter list ends with the order int, the default mask and the marker; the lookup
        // runs once and is then kept in constructorRef.
        val localConstructor = this.constructorRef ?:
                NotificationButton::class.java.getDeclaredConstructor(String::class.java,
    ActionExecutor::class.java, String::class.java, String::class.java,
    Int::class.javaPrimitiveType,
    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        return localConstructor.newInstance(id, action,
                text, icon, order, mask0,
            null)
    }

    /**
     * A null button throws; otherwise all five keys are written, with the nullable ones going
     * through nullableStringAdapter.
     */
    override fun toJson(writer: JsonWriter, value: NotificationButton?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("btn_id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("btn_action")
        actionAdapter.toJson(writer, value.action)
        writer.name("btn_content")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("btn_icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("btn_order")
        intAdapter.toJson(writer, value.order)
        writer.endObject()
    }
}
