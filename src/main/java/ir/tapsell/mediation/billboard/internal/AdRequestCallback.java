/*
 * Relays the result of a billboard ad request to the mediation request listener, passing an empty
 * list as the last argument on both success and failure.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;

import java.util.Collections;

public final class AdRequestCallback implements AdResponseListener {
    public final BillboardInterstitialAdapter adapter;
    public final AdNetworkRequestListener listener;

    public AdRequestCallback(BillboardInterstitialAdapter billboardInterstitialAdapter, AdNetworkRequestListener adNetworkRequestListener) {
        this.adapter = billboardInterstitialAdapter;
        this.listener = adNetworkRequestListener;
    }

    @Override
    public final void onSuccess(String str, String str2) {
        str.getClass();
        str2.getClass();
        // On success the first id is mapped to the second value in the adapter's loadedAds, which
        // is the map showAd looks up; a failure leaves that map untouched.
        this.adapter.loadedAds.put(str, str2);
        this.listener.onSuccess(str, Collections.emptyList());
    }

    @Override
    public final void onFailure(String str, String str2) {
        str.getClass();
        str2.getClass();
        this.listener.onFailure(str, str2, Collections.emptyList());
    }
}
