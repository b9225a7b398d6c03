/*
 * Callback handed to RequestDebouncer that, when fired, requests one banner of the stored size for
 * its zone through the debouncer's controller, ignoring the Boolean argument.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.unity.UnityAdCallback

class BannerRequestAction(
    private val debouncer: RequestDebouncer,
    private val zoneId: String,
    private val bannerSize: BannerSize,
    private val activity: Activity,
    private val listener: UnityAdCallback,
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        debouncer.controller.request(
            AdRequest.Banner(zoneId, bannerSize), activity, null, listener, 1
        )
    }
}
