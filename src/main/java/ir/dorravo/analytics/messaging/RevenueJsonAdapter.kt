/*
 * Converts Revenue messages to and from JSON with Moshi. MessageJson handles the common message
 * fields, and this adapter adds slug, customName, amount and currency.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.internal.messaging.message.MessageJson

internal class RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Revenue>() {
    private val messageJson = MessageJson(moshi)

    override fun toString(): String = "GeneratedJsonAdapter(Revenue)"

    override fun fromJson(reader: JsonReader): Revenue {
        val fields = messageJson.readFields(reader)
        // Both revenue and currency are required; if either is missing, Moshi's missing-property
        // error is thrown.
        val revenue = fields["revenue"] as Double? ?: throw Util.missingProperty("revenue", "revenue", reader)
        val currency = fields["currency"] as String? ?: throw Util.missingProperty("currency", "currency", reader)
        return messageJson.applyCommon(
            Revenue(fields["slug"] as String?, fields["customName"] as String?, revenue, RevenueCurrency.valueOf(currency)),
            fields
        )
    }

    override fun toJson(writer: JsonWriter, value: Revenue?) {
        writer.beginObject()
        messageJson.writeCommon(writer, value!!)
        writer.name("slug").value(value.slug)
        writer.name("customName").value(value.customName)
        writer.name("revenue").value(value.revenue)
        // The currency is written as its enum name, which valueOf in fromJson reads back.
        writer.name("currency").value(value.currency.name)
        writer.endObject()
    }
}
