package ir.dorravo.json

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.device.JsonUtils

/**
 * Writes a map as an object and a list of maps as an array of objects; any other value goes
 * through Moshi.
 */
@Suppress("UNCHECKED_CAST")
fun writeAny(moshi: Moshi, writer: JsonWriter, value: Any) {
    when (value) {
        is Map<*, *> -> JsonUtils.writeMap(moshi, writer, value as Map<String, *>)
        is List<*> -> if (value.all { it is Map<*, *> }) {
            JsonUtils.writeMapList(moshi, writer, value as List<Map<String, *>>)
        } else {
            moshi.adapter(Any::class.java).toJson(writer, value)
        }
        else -> moshi.adapter(Any::class.java).toJson(writer, value)
    }
}
