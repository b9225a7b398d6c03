package ir.tapsell.mediation.network

import ir.tapsell.mediation.network.model.WaterfallResponse
import okhttp3.ResponseBody

/**
 * Hands the default waterfalls, by zone id, on.
 */
class WaterfallResponseHandler(
    private val onSuccess: (Map<String, WaterfallResponse>) -> Unit,
    private val courier: NetworkCourier,
) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(response: Map<String, WaterfallResponse>) = onSuccess(response)
}

/**
 * Hands one zone's new waterfall on to its listener.
 */
class WaterfallResponseCallback(
    private val listener: (WaterfallResponse) -> Unit,
    private val zoneId: String,
    private val networkCourier: NetworkCourier,
) : (WaterfallResponse) -> Unit {
    override fun invoke(response: WaterfallResponse) = listener(response)
}

/**
 * Tells that the reports were taken.
 */
class ReportResponseHandler(private val success: () -> Unit) : (ResponseBody) -> Unit {
    override fun invoke(response: ResponseBody) = success()
}
