/*
 * Interstitial adapter that requests billboard ads through the ad requester and shows only those
 * it has recorded as loaded. requestNewAd sends an interstitial request for the zone with the
 * mediation request ids and an AdRequestCallback, which on success stores an entry in loadedAds.
 * showAd reads that map and hands the display to the UI executor, so showing an id that was never
 * reported as loaded fails.
 */
package ir.tapsell.mediation.billboard.internal;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

public final class BillboardInterstitialAdapter extends InterstitialAdapter {
    public final BillboardAdRequester adRequester;
    public final AdLifecycleRegistrar lifecycle;
    public final BillboardAdManager manager;
    /**
     * Keys are the ids passed to the request listener's onSuccess, values the second string of
     * that success; filled by AdRequestCallback and read by showAd.
     */
    public final LinkedHashMap loadedAds;

    public BillboardInterstitialAdapter(BillboardAdRequester requester, BillboardAdManager adManager, AdLifecycleRegistrar adLifecycleRegistrar) {
        requester.getClass();
        adManager.getClass();
        adLifecycleRegistrar.getClass();
        this.adRequester = requester;
        this.manager = adManager;
        this.lifecycle = adLifecycleRegistrar;
        this.loadedAds = new LinkedHashMap();
    }

    @Override
    public final void requestNewAd(AdapterRequest.Interstitial adapterRequest$Interstitial, Activity activity, AdNetworkRequestListener adNetworkRequestListener) {
        adapterRequest$Interstitial.getClass();
        adNetworkRequestListener.getClass();
        this.adRequester.requestAd(new AdRequest.Interstitial(adapterRequest$Interstitial.getZoneId()), adapterRequest$Interstitial.getMediationRequestIds(), new AdRequestCallback(this, adNetworkRequestListener));
    }

    @Override
    public final void showAd(String str, AdOptions.Interstitial interstitial, Activity activity, AdapterAdStateListener.Interstitial interstitial2) {
        try {
            str.getClass();
            activity.getClass();
            interstitial2.getClass();
            // A null lookup covers both an unknown id and an id whose request failed, and both
            // produce AdNotFoundException.
            String str2 = (String) this.loadedAds.get(str);
            if (str2 != null) {
                ExecutorsKt.uiExecutor(new ShowInterstitialTask(this, str2, interstitial2, activity));
            } else {
                throw new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), str);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever was caught, including the not-found exception and null-argument
            // failures, as is rather than wrapped in another exception.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it on the overriding method.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
