/*
 * A Function0 task that starts one legacy native request using the adapter's context and the
 * request's zone. The SDK's answer goes to a NativeAdRequestListener built from the adapter, the
 * request id, the request and the mediation listener, so the result can be stored and reported for
 * exactly this id.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdRequestListener;
import ir.tapsell.sdk.Tapsell;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the legacy SDK for a native ad in the request's zone, for one mediation request id.
 */
public final class NativeRequestTask implements Function0<Unit> {
    public final LegacyNativeAdapter adapter;
    public final String requestId;
    public final AdapterRequest.Native request;
    public final AdNetworkRequestListener listener;

    public NativeRequestTask(LegacyNativeAdapter adapter, String requestId, AdapterRequest.Native request, AdNetworkRequestListener listener) {
        this.adapter = adapter;
        this.requestId = requestId;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        Tapsell.requestAd(this.adapter.context, this.request.getZoneId(), new NativeAdRequestListener(this.adapter, this.requestId, this.request, this.listener));
        return Unit.INSTANCE;
    }
}
