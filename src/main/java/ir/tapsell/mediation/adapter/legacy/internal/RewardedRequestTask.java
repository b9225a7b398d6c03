/*
 * A Function0 task for one full-screen request; InterstitialAdapter2 also uses it, with its own
 * interstitial displayer. Its anonymous listener turns the SDK's two outcomes into calls on the
 * mediation listener for this single request id.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import android.content.Context;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks the legacy SDK for a full-screen ad in the zone. A filled ad is kept in the displayer under
 * the request id.
 */
public final class RewardedRequestTask implements Function0<Unit> {
    public final Context context;
    public final String zoneId;
    public final LegacyAdDisplayer displayer;
    public final AdNetworkRequestListener listener;
    public final String requestId;

    public RewardedRequestTask(Context context, String zoneId, LegacyAdDisplayer displayer, AdNetworkRequestListener listener, String requestId) {
        this.context = context;
        this.zoneId = zoneId;
        this.displayer = displayer;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public final Unit invoke() {
        Tapsell.requestAd(this.context, this.zoneId, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String adId) {
                // The ad is stored before success is reported, so a show triggered from onSuccess
                // finds it; a repeated fill for the same request id replaces the earlier ad.
                displayer.ads.put(requestId, new LegacyAd(zoneId, adId));
                listener.onSuccess(requestId, Collections.emptyList());
            }

            @Override
            public void onError(String message) {
                // An error stores nothing in displayer.ads for this request id.
                listener.onFailure(requestId, message, Collections.emptyList());
            }
        });
        return Unit.INSTANCE;
    }
}
