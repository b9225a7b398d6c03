/*
 * Converts ProxyData to and from a JSON object with a required string host and a required integer
 * port. The string and int adapters come from the Moshi instance given at construction. Reading
 * scans names in any order, skips unknown keys and lets a repeated key overwrite the earlier one.
 * It builds ProxyData only after the object closes. Writing refuses null and emits host before
 * port.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class ProxyDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProxyData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "host",
        "port",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "host")

    /**
     * The int adapter reads through nextInt, so a fractional value such as 80.5 or a value past
     * the Int range fails here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "port")

    /**
     * For {"host":"a","port":80,"x":true} the loop fills host and port, skips x, and returns
     * ProxyData("a", 80).
     */
    override fun fromJson(reader: JsonReader): ProxyData {
        reader.beginObject()
        var host: String? = null
        var port: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> port = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("port", "port", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent host or port throws missingProperty, while an explicit null already threw
        // unexpectedNull inside the loop.
        return ProxyData(
            host = host ?: throw Util.missingProperty("host", "host", reader),
            port = port ?: throw Util.missingProperty("port", "port", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value.host)
        writer.name("port")
        intAdapter.toJson(writer, value.port)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ProxyData".replace("\n", "\\n")})"
}
