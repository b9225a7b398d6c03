/*
 * Builds an immutable Moshi factory for one polymorphic base type. Each registerSubtype returns a
 * new factory holding one more label and subtype at the same index. create answers only for the
 * exact base type. Reading peeks ahead for the label and decodes with that index's adapter;
 * writing emits the label first and then flattens the subtype's fields after it.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a base type by the label that the JSON object carries under labelKey. A
 * subtype is a class, read by its own adapter, or a single instance that has no other fields.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val labels: List<String>,
    private val subtypes: List<Any>,
) : JsonAdapter.Factory {

    fun registerSubtype(subtype: Class<out T>, label: String): RuntimeJsonAdapterFactory<T> =
        with(subtype, label)

    fun registerSubtype(instance: T, label: String): RuntimeJsonAdapterFactory<T> =
        with(instance as Any, label)

    private fun with(subtype: Any, label: String): RuntimeJsonAdapterFactory<T> {
        // A repeated label throws IllegalArgumentException; the same class under two labels is
        // accepted.
        require(label !in labels) { "Labels must be unique." }
        return RuntimeJsonAdapterFactory(baseType, labelKey, labels + label, subtypes + subtype)
    }

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // Singleton entries get a null adapter. Subtype adapters come from Moshi and do not route
        // back here, because a subtype's raw type differs from baseType.
        val adapters = subtypes.map { if (it is Class<*>) moshi.adapter<Any>(it) else null }
        // nullSafe makes JSON null read as null and a null value write as null, so Adapter never
        // sees null.
        return Adapter(adapters).nullSafe()
    }

    private inner class Adapter(private val adapters: List<JsonAdapter<Any>?>) : JsonAdapter<Any>() {
        private val labelOptions = JsonReader.Options.of(labelKey)
        private val labelValues = JsonReader.Options.of(*labels.toTypedArray())

        override fun fromJson(reader: JsonReader): Any? {
            // peekJson reads a copy, so the real reader still stands at the object's start when
            // the chosen adapter runs.
            val index = reader.peekJson().use { peeked ->
                peeked.setFailOnUnknown(false)
                peeked.beginObject()
                var found = -1
                // With labels [REWARDED, BANNER] and {"x":1,"type":"BANNER"}, the loop skips x,
                // then selectString gives index 1; an unlisted label value throws at once.
                while (peeked.hasNext() && found == -1) {
                    if (peeked.selectName(labelOptions) == -1) {
                        peeked.skipName()
                        peeked.skipValue()
                        continue
                    }
                    found = peeked.selectString(labelValues)
                    if (found == -1) throw JsonDataException("Unknown $labelKey '${peeked.nextString()}' at ${peeked.path}")
                }
                if (found == -1) throw JsonDataException("Missing $labelKey at ${reader.path}")
                found
            }
            // A singleton entry consumes the whole object, ignoring any other fields, and returns
            // the registered instance itself.
            val adapter = adapters[index] ?: return subtypes[index].also { reader.skipValue() }
            return adapter.fromJson(reader)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Classes match only by exact runtime class, so a subclass of a registered class finds
            // no label; instances match by identity.
            val index = subtypes.indexOfFirst { if (it is Class<*>) it == value!!.javaClass else it === value }
            require(index != -1) { "No label is registered for ${value!!.javaClass}" }
            writer.beginObject()
            writer.name(labelKey).value(labels[index])
            val adapter = adapters[index]
            if (adapter != null) {
                // Flattening merges the subtype's object into this one, giving {"type":…, fields…}
                // and not a nested object.
                val token = writer.beginFlatten()
                adapter.toJson(writer, value)
                writer.endFlatten(token)
            }
            writer.endObject()
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String): RuntimeJsonAdapterFactory<T> =
            RuntimeJsonAdapterFactory(baseType, labelKey, emptyList(), emptyList())
    }
}
