/*
 * Reads and writes DimensionSize.Percentage as a JSON object with one required floating-point
 * field, amount. fromJson skips unknown keys, keeps the last amount read, and throws when amount
 * is absent or null. toJson writes amount alone.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import com.squareup.moshi.internal.Util as JsonAdapterUtil

class DimensionSize_PercentageJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionSize.Percentage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    /**
     * Parses and writes amount; the value is taken as read, with no range check in this adapter.
     */
    private val floatAdapter: JsonAdapter<Float> =
        MoshiAdapters.adapter(moshi, Float::class.java, "amount",
                "moshi.adapter(Float::cla\u2026ptySet(),\n      \"amount\")")

    override fun toString(): String =
            StringFormatter.format("GeneratedJsonAdapter(DimensionSize.Percentage)", 46,
                    "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): DimensionSize.Percentage {
        // Null means not yet read. Because amount has no default, it stays null until a key
        // matches.
        var amount: Float? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = floatAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("amount", "amount", reader)

                }
            }
        }
        reader.endObject()
        // Example: {"amount":50.5} builds Percentage(50.5). {} reaches this line with amount still
        // null and throws missingProperty after the object is consumed.
        return DimensionSize.Percentage(
                amount = amount ?: throw JsonAdapterUtil.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DimensionSize.Percentage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        this.floatAdapter.toJson(writer, value.amount)

        writer.endObject()
    }
}
