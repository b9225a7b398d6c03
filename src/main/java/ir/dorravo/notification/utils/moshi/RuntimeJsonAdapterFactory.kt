/*
 * Serializes a base type polymorphically by a label field inside each JSON object. Reading parses
 * the value into a map, picks a factory by its label or falls back to the default one, and
 * converts the map. Writing looks up the label by the value's exact class and writes it before the
 * fields. Adapters read the registration maps each time they are called, so subtypes registered
 * later still take effect.
 */
package ir.dorravo.notification.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes the subtypes of [baseType] as JSON objects that name their subtype in the
 * [labelKey] field.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String
) : JsonAdapter.Factory {
    private val labels = mutableMapOf<String, Class<out T>>()
    private val factories = mutableMapOf<String, (Moshi) -> JsonAdapter<out T>>()
    private var defaultFactory: ((Moshi) -> JsonAdapter<*>)? = null
    private var fallbackValue: T? = null

    fun registerSubtype(label: String, subtype: Class<out T>, factory: (Moshi) -> JsonAdapter<out T>) {
        labels[label] = subtype
        factories[label] = factory
    }

    /** Reads objects whose label is not registered. */
    fun registerDefault(factory: (Moshi) -> JsonAdapter<*>) {
        defaultFactory = factory
    }

    /** Given instead of an error when an object can't be read. */
    fun setFallbackValueOnError(value: T) {
        fallbackValue = value
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // nullSafe handles JSON null in both directions, so toJson never receives a null value.
        return Adapter(moshi).nullSafe()
    }

    private inner class Adapter(private val moshi: Moshi) : JsonAdapter<T>() {
        private val objectAdapter = moshi.adapter(Any::class.java)

        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): T? {
            // The value is consumed before the try, so malformed JSON still throws even when a
            // fallback is set.
            val value = reader.readJsonValue()
            return try {
                val map = value as? Map<String, Any?>
                    ?: throw JsonDataException("Expected an object for ${baseType.simpleName} at ${reader.path}")
                val label = map[labelKey] as? String
                val factory = label?.let { factories[it] } ?: defaultFactory
                    ?: throw JsonDataException("Unknown $labelKey '$label' for ${baseType.simpleName}")
                // The subtype adapter receives the map with the label field still in it.
                factory(moshi).fromJsonValue(map) as T
            } catch (e: Exception) {
                // Any failure above, such as a non-object or an unknown label with no default,
                // yields the fallback when one is set.
                fallbackValue ?: throw e
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun toJson(writer: JsonWriter, value: T?) {
            // Only an exact class match finds a label; a subclass of a registered subtype goes to
            // the default factory unlabelled.
            val label = labels.entries.firstOrNull { it.value == value!!::class.java }?.key
            val adapter = (label?.let { factories[it] } ?: defaultFactory)?.invoke(moshi) as JsonAdapter<T>?
                ?: throw IllegalArgumentException("No adapter for ${value!!::class.java.simpleName}")
            val fields = adapter.toJsonValue(value) as Map<String, Any?>
            val labelled = LinkedHashMap<String, Any?>()
            // The label goes first; a labelKey among the fields overwrites its value but keeps
            // that first position.
            label?.let { labelled[labelKey] = it }
            labelled.putAll(fields)
            objectAdapter.toJson(writer, labelled)
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String) = RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
