/*
 * Lets Moshi read and write LinkedHashMap<String, Any> by delegating to Moshi's own Map<String,
 * Any> adapter. Decoding copies the delegate's map into a new LinkedHashMap, and encoding passes
 * the value straight through, since a LinkedHashMap is already a Map. FACTORY must be added to
 * Moshi for this adapter to be chosen when the requested raw type is LinkedHashMap.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.Types as TypeHelper
import com.squareup.moshi.internal.Util as JsonUtil

import java.util.LinkedHashMap

class LinkedHashMapJsonAdapter(moshi: Moshi) : JsonAdapter<LinkedHashMap<String, Any>>() {
    /**
     * Looked up once at construction, with no qualifier annotations and no field name.
     */
    private val delegate: JsonAdapter<Map<String, Any>> = moshi.adapter(
        TypeHelper.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ), JsonUtil.NO_ANNOTATIONS, null
    )

    override fun fromJson(reader: JsonReader): LinkedHashMap<String, Any>? {
        // If the delegate returns null, null is returned rather than an empty map.
        return delegate.fromJson(reader)?.let {
            LinkedHashMap(it)
        }
    }

    override fun toJson(writer: JsonWriter, value: LinkedHashMap<String, Any>?) {
        delegate.toJson(writer, value)
    }

    companion object {
        // Supplies this adapter for LinkedHashMap types only
        val FACTORY: JsonAdapter.Factory = JsonAdapter.Factory { type, _, moshi ->
            if (TypeHelper.getRawType(type) == LinkedHashMap::class.java) LinkedHashMapJsonAdapter(moshi) else null
        }
    }
}
