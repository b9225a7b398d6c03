package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonClass

/**
 * Both fields are required; content is read as a nested BillboardNativeAdContent object.
 */
@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdShowInfo(
    val mediationAdId: String,
    val content: BillboardNativeAdContent
)
