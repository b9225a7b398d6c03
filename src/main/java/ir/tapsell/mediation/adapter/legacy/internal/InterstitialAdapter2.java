/*
 * Each mediation request id gets its own RewardedRequestTask on the UI executor, which stores a
 * filled ad in interstitialShower's ads under that id. showAd then passes the id and listener to
 * that same displayer's show. The displayer is created once per adapter instance, so a request and
 * its show must go through the same instance.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

/**
 * Interstitial ads share one displayer, which the request and show paths both use.
 */
public final class InterstitialAdapter2 extends InterstitialAdapter {
    public final Context context;
    public final LegacyAdDisplayer interstitialShower;

    public InterstitialAdapter2(Context context) {
        super();
        context.getClass();
        this.context = context;
        this.interstitialShower = new LegacyAdDisplayer(AdType.INTERSTITIAL);
    }

    @Override
    public final void requestNewAd(AdapterRequest.Interstitial request, Activity activity, final AdNetworkRequestListener requestListener) {
        request.getClass();
        requestListener.getClass();
        for (String requestId : request.getMediationRequestIds()) {
            ExecutorsKt.uiExecutor(new RewardedRequestTask(activity != null ? activity : this.context, request.getZoneId(), this.interstitialShower, requestListener, requestId));
        }
    }

    @Override
    public final void showAd(String adId, AdOptions.Interstitial options, Activity activity, final AdapterAdStateListener.Interstitial adStateListener) {
        adId.getClass();
        // Unlike a request, which falls back to the context, a show needs an activity; a null one
        // fails here with a NullPointerException.
        activity.getClass();
        adStateListener.getClass();
        this.interstitialShower.show(activity, adId, adStateListener);
    }
}
