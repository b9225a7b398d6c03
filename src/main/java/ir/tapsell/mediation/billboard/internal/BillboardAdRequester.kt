package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.billboard.ad.load.AdRequest

/**
 * Answers each mediation request id with an ad of its own.
 */
internal class BillboardAdRequester(private val loader: AdLoader) {
    fun requestAd(request: AdRequest, mediationRequestIds: List<String>, listener: AdResponseListener) {
        mediationRequestIds.forEach { requestId ->
            loader.load(request, { adId -> listener.onSuccess(requestId, adId) }) { message ->
                listener.onFailure(requestId, message)
            }
        }
    }
}

internal interface AdResponseListener {
    fun onSuccess(requestId: String, adId: String)
    fun onFailure(requestId: String, message: String)
}

/**
 * Base of the billboard's adapter factories.
 */
internal abstract class BaseAdFactory(val requester: BillboardAdRequester)

/**
 * Shows a loaded ad's page in its own activity, started from the game's activity.
 */
internal class BillboardAdManager(private val component: BillboardComponentImpl) {
    fun show(adId: String, activity: Activity) {
        val page = component.pageRegistry.getPage(adId)
        if (page == null) {
            component.store().stateListeners[adId]?.forEach { it.onFailure("No billboard page was found for the ad") }
            return
        }
        page.launchActivity(activity)
    }
}

/**
 * Hooks the show's listener to the ad and starts its page.
 */
internal class ShowInterstitialTask(
    private val adapter: BillboardInterstitialAdapter,
    private val adId: String,
    private val listener: ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        adapter.lifecycle.register(adId, listener)
        adapter.manager.show(adId, activity)
    }
}
