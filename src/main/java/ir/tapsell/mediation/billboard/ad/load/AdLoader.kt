/*
 * Turns one AdRequest into a registered ad: it sends the request with the app id and device info,
 * builds and registers the pages on the UI executor, and hands the ad id to onLoaded. Network
 * failures and build failures both end in onFailure, the latter with the exception's message.
 */
package ir.tapsell.mediation.billboard.ad.load

import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.internal.AdFactoryParams
import ir.tapsell.mediation.billboard.internal.BillboardAdConfig
import ir.tapsell.mediation.billboard.internal.BillboardApi
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProviderHolder
import ir.tapsell.mediation.core.utils.common.callBy

/**
 * Asks the server for an ad and registers its pages, built from the page description, under the
 * ad's id. A reply that can't be read or built ends in onFailure.
 */
internal class AdLoader(
    private val api: BillboardApi,
    private val appId: () -> String,
    private val params: AdFactoryParams,
) {
    fun load(request: AdRequest, onLoaded: (String) -> Unit, onFailure: (String) -> Unit) {
        // appId is read anew on each load, not fixed when the loader is built.
        val model = AdRequestModel(request, appId(), DeviceInfoModelProviderHolder.get().deviceInfo())
        api.requestAd(model).callBy({ response ->
            // Pages build views' owners, so they are made on the main thread.
            uiExecutor {
                // Any exception while building pages or registering them ends this load in
                // onFailure and skips onLoaded.
                val adId = try {
                    register(adType(request), response)
                } catch (e: Exception) {
                    return@uiExecutor onFailure("Invalid billboard ad: ${e.message}")
                }
                onLoaded(adId)
            }
        }, { onFailure(it.message ?: "Billboard ad request failed") })
    }

    /**
     * Pages are numbered by their position in response.pages, starting at 0, and the ad id comes
     * from the response, not the request.
     */
    private fun register(adType: AdType, response: AdResponseModel): String {
        val pages = response.pages.mapIndexed { index, page ->
            params.elementBuilder.page(response.id, index, page)
        }
        // A null callbacks list becomes an empty one.
        val config = BillboardAdConfig(
            response.id, adType, pages, response.rewardPages, response.callbacks.orEmpty()
        )
        // The ad is registered with a new FrameLayout made from params.context.
        params.pageRegistry.register(response.id, config, FrameLayout(params.context))
        return response.id
    }

    /**
     * Any request type not listed here maps to PRE_ROLL.
     */
    private fun adType(request: AdRequest) = when (request) {
        is AdRequest.Interstitial -> AdType.INTERSTITIAL
        is AdRequest.Rewarded -> AdType.REWARDED
        is AdRequest.AppOpen -> AdType.APP_OPEN
        is AdRequest.Banner -> AdType.BANNER
        is AdRequest.Native -> AdType.NATIVE
        else -> AdType.PRE_ROLL
    }
}
