/*
 * Registers its single stored object on whichever Moshi builder it is applied to.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class AddObjectToBuilder(private val value: Any) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(value)
    }
}
