/*
 * Declares per-format ad options: five formats carry no settings, while Native holds an autoPlay
 * flag defaulting to false.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

sealed interface AdOptions {
    object Rewarded : AdOptions
    object Interstitial : AdOptions
    object Banner : AdOptions
    object AppOpen : AdOptions
    object PreRoll : AdOptions

    @JsonClass(generateAdapter = true)
    data class Native(val autoPlay: Boolean = false) : AdOptions
}
