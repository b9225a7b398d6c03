/*
 * Wraps a fixed type and JSON adapter as a function that registers that adapter for that type on
 * any Moshi builder it is given.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal class AddAdapterToBuilder(
    private val type: Class<*>,
    private val adapter: JsonAdapter<*>
) : (Moshi.Builder) -> Unit {
    override fun invoke(moshiBuilder: Moshi.Builder) {
        moshiBuilder.add(type, adapter)
    }
}
