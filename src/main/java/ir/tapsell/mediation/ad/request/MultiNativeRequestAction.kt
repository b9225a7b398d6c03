/*
 * Callback handed to RequestDebouncer that asks for several native ads in one controller call. It
 * caps the count at the config value maxAllowedJointNativeRequests, which defaults to 5, and logs
 * an error when the cap applies.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.unity.UnityAdCallback

class MultiNativeRequestAction(
    private val debouncer: RequestDebouncer,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: UnityAdCallback,
    private val count: Int
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // The requested count is capped by the configured maximum
        var maxAllowed = debouncer.config.getInteger("maxAllowedJointNativeRequests", 5)
        var finalCount = count
        // For example, a count of 8 with the default cap sends 5, and a count of 3 is passed on
        // unchanged. Zero or negative counts are not adjusted here.
        if (count > maxAllowed) {
            finalCount = maxAllowed
            Log.e(
                LogTag.T_TAPSELL().value,
                "Requested number of ads exceeds the maximum of $maxAllowed. The maximum will be used."
            )
        }
        debouncer.controller.request(
            AdRequest.Native(zoneId), activity, null, listener, finalCount
        )
    }
}
