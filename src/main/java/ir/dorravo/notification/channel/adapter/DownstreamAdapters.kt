/*
 * Holds the relay together with two Moshi adapters, one for DownstreamParcel and one for any
 * value, each created on first use and then reused.
 */
package ir.dorravo.notification.channel.adapter

import com.squareup.moshi.JsonAdapter
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.notification.channel.DownstreamMessageRelay
import ir.dorravo.notification.messaging.DownstreamParcel

@Suppress("UNCHECKED_CAST")
internal class DownstreamAdapters(
    val downstreamRelay: DownstreamMessageRelay,
    private val moshi: MetrixMoshi
) {
    /**
     * It is exposed as a Lazy, so callers read value to get the adapter.
     */
    val parcelAdapter: Lazy<JsonAdapter<DownstreamParcel>> = lazy { moshi.adapter(DownstreamParcel::class.java) }
    private val objectAdapter: Lazy<JsonAdapter<Any>> = lazy { moshi.adapter(Any::class.java) }

    fun objectJsonAdapter(): JsonAdapter<Any> = objectAdapter.value
}
