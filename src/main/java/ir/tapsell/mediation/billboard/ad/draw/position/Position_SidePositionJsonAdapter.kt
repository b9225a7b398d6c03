/*
 * Converts SidePosition to and from a JSON object with elementTag, elementSide and margin, each
 * through its own Moshi adapter. None of the three properties has a default, so fromJson needs no
 * bitmask. Every key must be present and non-null, or it throws.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class Position_SidePositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position.SidePosition>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("elementTag", "elementSide", "margin")
    val tagAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "elementTag"
    )

    /**
     * Moshi's enum adapter matches constants by name, such as "LEFT", so the numeric ref is not
     * what appears in JSON.
     */
    val sideAdapter = moshi.adapter<Position.ElementSide>(
        Position.ElementSide::class.java,
        emptySet(), "elementSide"
    )

    val marginAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType, emptySet(),
        "margin"
    )

    override fun fromJson(reader: JsonReader): Position.SidePosition {
        reader.beginObject()
        var elementTag: String? = null
        var elementSide: Position.ElementSide? = null
        var margin: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key given as JSON null throws unexpectedNull at once, while a key that never
                // appears throws missingProperty after the object is closed; a repeated key keeps
                // its last value.
                0 -> {
                    elementTag =
                        tagAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("elementTag", "elementTag", reader)
                }
                1 -> {
                    elementSide =
                        sideAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("elementSide", "elementSide", reader)
                }
                2 -> {
                    margin =
                        marginAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("margin", "margin", reader)
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"elementTag":"x","margin":4} is read completely and then fails here with
        // missingProperty for elementSide.
        return Position.SidePosition(
            elementTag = elementTag ?: throw MoshiUtil.missingProperty("elementTag", "elementTag", reader),
            elementSide = elementSide ?: throw MoshiUtil.missingProperty("elementSide", "elementSide", reader),
            margin = margin ?: throw MoshiUtil.missingProperty("margin", "margin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Position.SidePosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes all three keys in the fixed order elementTag, elementSide, margin.
            writer.beginObject()
            writer.name("elementTag")
            tagAdapter.toJson(writer, value_.elementTag)
            writer.name("elementSide")
            sideAdapter.toJson(writer, value_.elementSide)
            writer.name("margin")
            marginAdapter.toJson(writer, value_.margin)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("Position.SidePosition")
            append(')')
        }
    }
}
