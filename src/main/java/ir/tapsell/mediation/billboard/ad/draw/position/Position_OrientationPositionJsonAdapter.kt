/*
 * Converts OrientationPosition to and from a JSON object with optional left, top, right and bottom
 * keys, each handled by the SidePosition adapter from Moshi. As in the Position adapter, fromJson
 * records seen keys in a bitmask. When any key is absent, it falls back to the reflective
 * default-arguments constructor, cached in constructorCache.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class Position_OrientationPositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position.OrientationPosition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")
    val sideAdapter = moshi.adapter<Position.SidePosition>(
        Position.SidePosition::class.java,
        emptySet(), "left"
    )

    override fun fromJson(reader: JsonReader): Position.OrientationPosition {
        reader.beginObject()
        var left: Position.SidePosition? = null
        var top: Position.SidePosition? = null
        var right: Position.SidePosition? = null
        var bottom: Position.SidePosition? = null
        // Bits 0 to 3 stand for left, top, right and bottom; a bit left set tells the constructor
        // to use that side's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike in the Position adapter, a JSON null is accepted because each side is
                    // nullable, and it still clears the side's bit.
                    left = sideAdapter.fromJson(reader)
                    mask =
                        mask and 1.inv()
                }
                1 -> {
                    top = sideAdapter.fromJson(reader)
                    mask =
                        mask and 2.inv()
                }
                2 -> {
                    right = sideAdapter.fromJson(reader)
                    mask =
                        mask and 4.inv()
                }
                3 -> {
                    bottom = sideAdapter.fromJson(reader)
                    mask =
                        mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing all four keys gives -1 with bits 0 to 3 cleared, which equals -16.
        if (mask == -16) {
            return Position.OrientationPosition(
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        } else {
            val localConstructor: Constructor<Position.OrientationPosition> = this.constructorCache
                ?: Position.OrientationPosition::class.java.getDeclaredConstructor(
                    Position.SidePosition::class.java,
                    Position.SidePosition::class.java,
                    Position.SidePosition::class.java,
                    Position.SidePosition::class.java,
                    Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorCache = it }
            // For example, JSON with only left and top yields mask -4; bits 2 and 3 remain set, so
            // right and bottom take their default, null.
            return localConstructor.newInstance(
                left,
                top,
                right,
                bottom,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Position.OrientationPosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All four names are written on every call, including for sides that are null.
            writer.beginObject()
            writer.name("left")
            sideAdapter.toJson(writer, value_.left)
            writer.name("top")
            sideAdapter.toJson(writer, value_.top)
            writer.name("right")
            sideAdapter.toJson(writer, value_.right)
            writer.name("bottom")
            sideAdapter.toJson(writer, value_.bottom)
            writer.endObject()
        }
    }

    @Volatile
    private var constructorCache: Constructor<Position.OrientationPosition>? = null

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("Position.OrientationPosition")
            append(')')
        }
    }
}
