/*
 * Callback handed to RequestDebouncer that, when fired, asks the debouncer's controller for one
 * app-open ad in its zone and ignores the Boolean it receives.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.unity.UnityAdCallback

class AppOpenRequestAction(
    private val debouncer: RequestDebouncer,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: UnityAdCallback,
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        debouncer.controller.request(
            AdRequest.AppOpen(zoneId), activity, null, listener, 1
        )
    }
}
