/*
 * Builds a Moshi adapter for maps from String to Long, using the storage's Moshi instance.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types as TypeUtils

internal class CreateMapAdapter(private val storage: TapsellStorage) : () -> JsonAdapter<*> {
    override fun invoke(): JsonAdapter<*> {
        val clazz = Map::class.java as Class<Map<String, Long>>
        // javaObjectType gives java.lang.Long, because Long::class.java is the primitive long,
        // which cannot be a type argument.
        val type = TypeUtils.newParameterizedType(clazz, String::class.java, Long::class.javaObjectType)
        return storage.moshi.adapter<Map<String, Long>>(type)
    }
}
