/*
 * Holds the SDK's shared Moshi, built with adapters for Time, Date, linked hash maps and Parcel,
 * and hands out adapters from it.
 */
package ir.dorravo.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.utils.common.TimeAdapterFactory
import java.lang.reflect.Type

class MetrixMoshi {
    var moshi: Moshi = Moshi.Builder()
        .add(TimeAdapterFactory)
        .add(DateAdapter())
        .add(LinkedHashMapJsonAdapter.FACTORY)
        .add(JsonAdapter.Factory { type, _, moshi -> if (type == Parcel::class.java) Parcel.Adapter(moshi) else null })
        .build()

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)

    /**
     * Replaces this instance's moshi, which affects every later call on it.
     */
    fun enhance(enhancer: Moshi.Builder.() -> Unit) {
        // The new builder starts from the current Moshi, so adapters added before are kept.
        moshi = moshi.newBuilder().apply(enhancer).build()
    }
}
