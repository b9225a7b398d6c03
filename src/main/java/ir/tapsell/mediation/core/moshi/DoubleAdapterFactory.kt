/*
 * Gives Moshi a wrapping adapter for double values and declines all other types.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class DoubleAdapterFactory : JsonAdapter.Factory {
    // Wraps Moshi's next adapter for both primitive and boxed doubles.
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try the next factory. Because nextAdapter skips this factory,
        // the DoubleAdapter wraps whichever adapter would have applied without it.
        @Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS") return if (type != Double::class.javaPrimitiveType && type != Double::class.javaObjectType) null else moshi.nextAdapter<Any>(
            this,
            type,
            annotations,
        ).let { DoubleAdapter(it) }
    }
}
