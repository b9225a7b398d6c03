/*
 * Pairs a request id with the legacy native banner content to show for it, and Moshi generates its
 * JSON adapter.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

@JsonClass(generateAdapter = true)
internal data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent
)
