/*
 * Holds a Moshi instance registered with the double, time and date adapters and offers typed
 * adapter lookup and JSON conversion over it. Calling enhance replaces the held Moshi in place, so
 * only adapters fetched afterwards see the new registrations. Calling extend leaves this instance
 * unchanged and returns a separate one.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.TimeAdapterFactory
import java.lang.reflect.Type

class TapsellMoshi {
    constructor() : this(
        moshi = Moshi.Builder()
            .add(DoubleAdapterFactory())
            .add(TimeAdapterFactory)
            .add(DateAdapter()).build()
    )

    constructor(moshi: Moshi) {
        this.moshi = moshi
    }

    var moshi: Moshi

    fun <T> adapter(type: Class<T>): JsonAdapter<T> {
        return moshi.adapter(type)
    }

    fun enhance(enhancer: Moshi.Builder.() -> Unit) {
        moshi = moshi.newBuilder().apply(enhancer).build()
    }

    fun extend(enhancer: Moshi.Builder.() -> Unit): TapsellMoshi =
        TapsellMoshi(moshi.newBuilder().apply(enhancer).build())

    inline fun <reified T : Any> fromJson(type: Class<T>, modelJson: String): T {
        // A JSON null literal makes the adapter return null, which becomes a TapsellException.
        // Malformed JSON throws from Moshi itself.
        return adapter(type).fromJson(modelJson) ?: throw TapsellException(
            "Unable to deserialize ${type.simpleName} value.",
        )
    }

    fun <T> toJson(type: Class<T>, value: T): String {
        return adapter(type).toJson(value) ?: throw TapsellException(
            "Unable to serialize ${type.simpleName} value.",
        )
    }

    fun <T> adapter(type: Type): JsonAdapter<T> {
        return moshi.adapter(type)
    }
}
