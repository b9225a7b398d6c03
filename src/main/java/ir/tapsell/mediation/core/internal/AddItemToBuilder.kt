/*
 * Function object that passes its stored value to Moshi.Builder.add on each builder it receives.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class AddItemToBuilder(private val value: Any) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(value)
    }
}
