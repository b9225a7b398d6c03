/*
 * Converts InAppMessageAction to and from JSON for Moshi, passing each field to an adapter taken
 * from the Moshi instance at construction. Reading walks the object once, matches keys through a
 * prebuilt options table, skips unknown keys, and records in a bit mask which fields appeared. If
 * every field appeared, it calls the constructor directly; otherwise it calls the defaults-aware
 * constructor reflectively so that missing fields take their declared defaults.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.dorravo.notification.actionsupport.ActionExecutor

import java.lang.reflect.Constructor

internal class InAppMessageActionJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageAction>() {

    /**
     * Key order here fixes the indexes that selectName returns: 0 is id, 1 is close, 2 is action,
     * and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "close", "action")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "closing"
    )

    private val nullableActionAdapter: JsonAdapter<ActionExecutor?> = moshi.adapter(
        ActionExecutor::class.java,
        emptySet(), "action"
    )

    /**
     * Caches the reflective constructor after the first lookup that needs it, so later reads with
     * missing keys reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<InAppMessageAction>? = null

    override fun fromJson(reader: JsonReader): InAppMessageAction {
        var id: String? = null
        var closing: Boolean = false
        var action: ActionExecutor? = null
        // A cleared bit means the property was read; set bits fall back to the default value.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A null from the boolean adapter is rejected with an error that names both
                    // the property and the JSON key.
                    closing = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("closing", "close", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, so all three keys were present. If only close
        // appeared, the mask is -3: bits 1 and 4 stay set, so id and action get their defaults.
        return if (mask == -8) {
            InAppMessageAction(
                id = id,
                closing = closing,
                action = action
            )
        } else {
            // The parameter list matches the Kotlin defaults constructor: the three properties,
            // then the Int mask and the marker type, for which the call below passes null.
            val localConstructor: Constructor<InAppMessageAction> = this.constructorRef ?:
            InAppMessageAction::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType, ActionExecutor::class.java,
                Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(id, closing, action, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: InAppMessageAction?) {
        // Null values are refused here; nullable output needs the nullSafe wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("close")
        booleanAdapter.toJson(writer, value.closing)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(InAppMessageAction)"
    }
}
