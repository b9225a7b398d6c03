package ir.dorravo.notification.jsonwriter

import com.squareup.moshi.JsonWriter

import ir.dorravo.notification.messages.downstream.InAppMessage

// Writes a single string value with the message adapter's string adapter.
internal class InAppMessageJsonWriter(
    private val adapter: InAppMessage.Adapter,
    private val writer: JsonWriter
) : (String) -> Unit {

    /**
     * Each call writes one JSON string value, so the caller must already have written a name or
     * opened an array.
     */
    override fun invoke(value: String) {
        adapter.stringAdapter.toJson(writer, value)
    }
}
