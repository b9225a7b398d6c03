/*
 * Destroys the native ad filled for a given ad id through the adapter of the network that filled
 * it, then drops that fill from the cache.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

public class DestroyNativeAdAction(
    private val adId: String
) : Function0<Unit> {
    override fun invoke() {
        val component = MediatorComponentHolder.componentOrNull("Unable to destroy native ad.")
        val showCourier = component?.showCourier() ?: return
        val mediationApi = showCourier.controller
        val fillCache = mediationApi.fillCache
        val fillInfo = fillCache.fillInfos.get(adId)
        fillInfo?.let {
            val adapter = mediationApi.getAdapter(fillInfo.adNetwork, it.type)
            // Fills whose adapter is not a NativeAdapter are left untouched and stay in the cache.
            if (adapter is NativeAdapter) {
                adapter.destroyAd(it.requestId)
                fillCache.fillInfos.remove(it.requestId)
            }
        }
    }
}
