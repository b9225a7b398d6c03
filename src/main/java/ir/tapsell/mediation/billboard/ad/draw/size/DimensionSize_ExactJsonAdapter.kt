/*
 * Reads and writes DimensionSize.Exact as a JSON object whose integer field amount is required.
 * fromJson skips unknown keys, keeps the last amount seen, and throws once the object ends without
 * one. toJson writes only amount.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringFormatter

import com.squareup.moshi.internal.Util as JsonAdapterUtil

class DimensionSize_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionSize.Exact>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val amountAdapter: JsonAdapter<Int> =
        MoshiAdapters.adapter(moshi, Int::class.java, "amount",
                "moshi.adapter(Int::class\u2026va, emptySet(), \"amount\")")

    override fun toString(): String =
            StringFormatter.format("GeneratedJsonAdapter(DimensionSize.Exact)", 41,
                    "StringBuilder(capacity).\u2026builderAction).toString()")

    override fun fromJson(reader: JsonReader): DimensionSize.Exact {
        // Starts null rather than at a value, because amount has no default and null marks it as
        // not yet read.
        var amount: Int? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, which is a different
                    // error from a missing key.
                    amount = amountAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("amount", "amount", reader)

                }
            }
        }
        reader.endObject()
        // Example: {"unit":1} is read fully with the unknown key skipped, and only then does
        // missingProperty throw for amount.
        return DimensionSize.Exact(
                amount = amount ?: throw JsonAdapterUtil.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DimensionSize.Exact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        this.amountAdapter.toJson(writer, value.amount)

        writer.endObject()
    }
}
