/*
 * Destroys the banner filled for a given ad id through the adapter of the network that filled it,
 * then drops that fill from the cache.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

public class DestroyBannerAction(
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to destroy banner ad.")
        val showCourier = component?.showCourier() ?: return
        val mediationApi = showCourier.controller
        val adCache = mediationApi.fillCache
        val fillInfo = adCache.fillInfos.get(adId)
        fillInfo?.let {
            val adapter = mediationApi.getAdapter(fillInfo.adNetwork, it.type)
            // Fills whose adapter is not a BannerAdapter are left untouched and stay in the cache.
            if (adapter is BannerAdapter) {
                adapter.destroyBanner(it.requestId)
                adCache.fillInfos.remove(it.requestId)
            }
        }
    }
}
