package ir.dorravo.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads and writes values of [baseType] by the subtype that the [labelKey] field names. Subtypes
 * may be registered after the factory was added to Moshi. The subtype values carry the label
 * field themselves, so it is not written a second time.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {
    private val labelToType = ConcurrentHashMap<String, Class<out T>>()

    fun registerSubtype(subtype: Class<out T>, label: String): RuntimeJsonAdapterFactory<T> {
        labelToType[label] = subtype
        return this
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) {
            return null
        }
        return RuntimeJsonAdapter(moshi).nullSafe()
    }

    private inner class RuntimeJsonAdapter(private val moshi: Moshi) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? {
            val label = reader.peekJson().use { peeked ->
                var found: String? = null
                peeked.beginObject()
                while (found == null && peeked.hasNext()) {
                    if (peeked.nextName() == labelKey) found = peeked.nextString() else peeked.skipValue()
                }
                found
            } ?: throw JsonDataException("Missing label for $labelKey")
            val subtype = labelToType[label] ?: throw JsonDataException("Unknown label $label for $labelKey")
            return moshi.adapter<Any>(subtype).fromJson(reader)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // The nearest registered class in the value's superclass chain picks the adapter.
            val registered = labelToType.values
            var type: Class<*>? = value!!.javaClass
            while (type != null && type !in registered) {
                type = type.superclass
            }
            type ?: throw IllegalArgumentException("${value.javaClass} is not a registered subtype of $baseType")
            moshi.adapter<Any>(type).toJson(writer, value)
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String): RuntimeJsonAdapterFactory<T> =
            RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
