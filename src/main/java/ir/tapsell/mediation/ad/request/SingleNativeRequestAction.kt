/*
 * Callback handed to RequestDebouncer that, when fired, asks the debouncer's controller for
 * exactly one native ad in its zone and ignores the Boolean it receives.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.unity.UnityAdCallback

class SingleNativeRequestAction(
    private val debouncer: RequestDebouncer,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: UnityAdCallback,
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        debouncer.controller.request(
            AdRequest.Native(zoneId),
            activity,
            null,
            listener,
            1
        )
    }
}
