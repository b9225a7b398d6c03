/*
 * Applying this function adds the held value to the supplied Moshi builder.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class AddValueToBuilder(private val value: Any) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(value)
    }
}
