/*
 * Receives native ad request results from the Tapsell SDK and submits each one as a task through
 * cpuExecutor. On success, NativeAdAvailableTask gets the returned ad id along with the adapter,
 * the native request and the mediation request id. On error, only the listener, the request id and
 * the message are passed on.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdAvailableTask
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdErrorTask
import ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.TapsellAdRequestListener

internal class NativeAdRequestListener(
    private val adapter: LegacyNativeAdapter,
    private val mediationRequestId: String,
    private val request: AdapterRequest.Native,
    private val listener: AdNetworkRequestListener,
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String) {
        cpuExecutor(
            NativeAdAvailableTask(
                adapter,
                mediationRequestId,
                request,
                adId,
                listener
            )
        )
    }

    /**
     * The native request and adapter are not needed to report a failure, so only the listener gets
     * the error.
     */
    override fun onError(message: String) {
        cpuExecutor(
            NativeAdErrorTask(listener, mediationRequestId, message)
        )
    }
}
