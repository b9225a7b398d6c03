/*
 * Converts InAppMessageContent to and from JSON for Moshi. Reading tracks the four constructor
 * properties in a bit mask and picks either the plain constructor or the reflective defaults
 * constructor. It then applies displayLocation and pageHeight to the built object, because those
 * are class-body properties. Writing emits all six keys, so a written object reads back with its
 * location and height.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.dorravo.notification.inapp2.ContentStyle

import java.lang.reflect.Constructor

internal class InAppMessageContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppMessageContent>() {
    /**
     * Indexes 0 to 3 map to constructor properties. Indexes 4 and 5 map to the class-body
     * properties, which are not tracked in the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "styles",
        "display_duration", "should_vertical_drag_dismiss", "displayLocation", "pageHeight")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "url")

    private val nullableInAppMessageStyleAdapter: JsonAdapter<InAppMessageStyle?> =
        moshi.adapter(InAppMessageStyle::class.java, emptySet(), "style")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "displayDuration")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "dragToDismissEnabled")

    private val positionAdapter: JsonAdapter<ContentStyle.Placement> = moshi.adapter(ContentStyle.Placement::class.java,
        emptySet(), "displayLocation")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pageHeight")

    /**
     * Caches the reflective constructor after the first lookup that needs it.
     */
    @Volatile
    private var constructorRef: Constructor<InAppMessageContent>? = null

    override fun fromJson(reader: JsonReader): InAppMessageContent {
        var url: String? = null
        var styles: InAppMessageStyle? = null
        var displayDuration: Long? = null
        var shouldVerticalDragDismiss: Boolean = false
        // A cleared bit means the constructor property was read; set bits fall back to the default value.
        var mask = -1
        reader.beginObject()
        // These are nullable so that, after construction, an absent key can be told apart from a
        // value that was read.
        var location: ContentStyle.Placement? = null
        var pageHeight: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // -2 is the inverse of bit 1; -3, -5 and -9 below clear bits 2, 4 and 8 in the
                    // same way.
                    mask = mask and -2
                }

                1 -> {
                    styles = nullableInAppMessageStyleAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    displayDuration = nullableLongAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    // A null result is rejected with an error that names the property and its JSON
                    // key.
                    shouldVerticalDragDismiss = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dragToDismissEnabled",
                                "should_vertical_drag_dismiss", reader)

                    mask = mask and -9
                }

                4 -> {
                    // A JSON null here throws rather than keeping the CENTER default.
                    location = positionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayLocation", "displayLocation", reader)
                }

                5 -> {
                    // A JSON null throws; only an absent key keeps the default of 0.
                    pageHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pageHeight", "pageHeight", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 1, 2, 4 and 8 were all cleared. With only url and styles present, the
        // mask is -1 and -2 and -3, which gives -4, so displayDuration and dragToDismissEnabled
        // take their defaults.
        var result = if (mask == -16) {
            InAppMessageContent(
                url = url,
                style = styles,
                displayDuration = displayDuration,
                dragToDismissEnabled = shouldVerticalDragDismiss
            )
        } else {
            // The parameters match the Kotlin defaults constructor: the four properties, then the
            // Int mask and the marker type, for which the call below passes null.
            val localConstructor: Constructor<InAppMessageContent> =
                constructorRef ?: InAppMessageContent::class.java.getDeclaredConstructor(
                        String::class.java,
                        InAppMessageStyle::class.java,
                        Long::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            localConstructor.newInstance(
                url,
                styles,
                displayDuration,
                shouldVerticalDragDismiss,
                mask,
                null
            )
        }
        // Absent keys keep the class-body defaults, CENTER and 0.
        result.displayLocation = location ?: result.displayLocation
        result.pageHeight = pageHeight ?: result.pageHeight
        return result
    }

    override fun toJson(writer: JsonWriter, value: InAppMessageContent?) {
        // Null values are refused; nullable output needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("styles")
        nullableInAppMessageStyleAdapter.toJson(writer, value.style)
        writer.name("display_duration")
        nullableLongAdapter.toJson(writer, value.displayDuration)
        writer.name("should_vertical_drag_dismiss")
        booleanAdapter.toJson(writer, value.dragToDismissEnabled)
        // The class-body properties are written too, under the same keys that fromJson reads back.
        writer.name("displayLocation")
        positionAdapter.toJson(writer, value.displayLocation)
        writer.name("pageHeight")
        intAdapter.toJson(writer, value.pageHeight)
        writer.endObject()
    }

    public override fun toString(): String {
        return "GeneratedJsonAdapter(InAppMessageContent)"
    }
}
