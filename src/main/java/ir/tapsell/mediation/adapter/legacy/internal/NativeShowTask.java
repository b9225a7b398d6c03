/*
 * A Function0 task for one native show. It passes the stored content, keyed by adId, to the
 * adapter's communicator. It then reports the impression to the native listener, right after the
 * hand-off and not when anything is drawn; if show throws, no impression is reported.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Hands a filled native ad's content to Unity, which draws it; that is its impression.
 */
public final class NativeShowTask implements Function0<Unit> {
    public final LegacyNativeAdapter adapter;
    public final LegacyNativeAd ad;
    public final String adId;
    public final AdapterAdStateListener.Native listener;

    public NativeShowTask(LegacyNativeAdapter adapter, LegacyNativeAd ad, String adId, AdapterAdStateListener.Native listener) {
        this.adapter = adapter;
        this.ad = ad;
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        this.adapter.communicator.show(this.adId, this.ad.content);
        this.listener.onAdImpression();
        return Unit.INSTANCE;
    }
}
