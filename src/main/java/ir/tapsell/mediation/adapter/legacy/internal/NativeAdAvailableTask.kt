/*
 * Runs once the legacy SDK has filled a native request. It copies the SDK ad's fields into a
 * LegacyNativeBannerContent, stores that in the adapter's loadedAds under the mediation request
 * id, and reports success.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.sdk.Tapsell

/**
 * Takes the filled ad's content from the SDK and keeps it under the request id until the show.
 */
internal class NativeAdAvailableTask(
    private val adapter: LegacyNativeAdapter,
    private val mediationRequestId: String,
    private val request: AdapterRequest.Native,
    private val adId: String,
    private val listener: AdNetworkRequestListener,
) : () -> Unit {
    override fun invoke() {
        // The SDK ad is looked up by zone and the SDK's own ad id; the mediation request id serves
        // only as the storage key.
        val ad = Tapsell.getNativeBannerAd(request.zoneId, adId)
        adapter.loadedAds[mediationRequestId] = LegacyNativeAd(
            LegacyNativeBannerContent(
                adId = ad.adId,
                title = ad.title,
                description = ad.description,
                iconUrl = ad.iconUrl,
                callToActionText = ad.callToActionText,
                portraitImageUrl = ad.portraitImageUrl,
                landscapeImageUrl = ad.landscapeImageUrl,
            )
        )
        // Success is reported after the store, so a show started from this callback finds the ad.
        listener.onSuccess(mediationRequestId, emptyList())
    }
}
