/*
 * Reads and writes Position as a JSON object with keys portrait and landscape, passing each value
 * to the OrientationPosition adapter obtained from Moshi. fromJson records which keys appeared in
 * a bitmask. When a key is missing, it builds the object through Kotlin's default-arguments
 * constructor so the missing orientation gets its declared default. That constructor is found by
 * reflection once and then cached.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class PositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")
    val orientationAdapter = moshi.adapter<Position.OrientationPosition>(
        Position.OrientationPosition::class.java,
        emptySet(), "portrait"
    )

    override fun fromJson(reader: JsonReader): Position {
        reader.beginObject()
        var portrait: Position.OrientationPosition? = null
        var landscape: Position.OrientationPosition? = null
        // Starts with every bit set; bit 0 is cleared when portrait is read and bit 1 when
        // landscape is, so a bit still set means "use the default".
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here because the property is non-null; a
                    // repeated key overwrites the earlier value.
                    portrait =
                        orientationAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("portrait", "portrait", reader)
                    mask =
                        mask and 1.inv()
                }
                1 -> {
                    landscape =
                        orientationAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("landscape", "landscape", reader)
                    mask =
                        mask and 2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing both keys leaves -1 with bits 0 and 1 cleared, which equals -4, so the plain
        // constructor can be used.
        if (mask == -4) {
            return Position(
                portrait = portrait!!,
                landscape = landscape!!
            )
        } else {
            val localConstructor: Constructor<Position> = this.constructorCache
                ?: Position::class.java.getDeclaredConstructor(
                    Position.OrientationPosition::class.java,
                    Position.OrientationPosition::class.java,
                    Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorCache = it }
            // For example, if only portrait is present, mask is -2; bit 1 is still set, so
            // landscape becomes an empty OrientationPosition(), and the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                portrait,
                landscape,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Position?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("portrait")
            orientationAdapter.toJson(writer, value_.portrait)
            writer.name("landscape")
            orientationAdapter.toJson(writer, value_.landscape)
            writer.endObject()
        }
    }

    @Volatile
    private var constructorCache: Constructor<Position>? = null

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("Position")
            append(')')
        }
    }
}
