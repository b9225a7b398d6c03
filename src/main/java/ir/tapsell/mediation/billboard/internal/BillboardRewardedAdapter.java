/*
 * Connects the billboard ad flow to the mediation rewarded adapter. requestNewAd asks the
 * requester for a rewarded ad for the zone, stores the loaded billboard ad id under the request
 * id, and then notifies the mediation listener. showAd works only after a successful load for that
 * id. It looks up the billboard id and, on the UI executor, registers the rewarded state listener
 * before asking the manager to show the ad.
 */
package ir.tapsell.mediation.billboard.internal;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter;
import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.Collections;
import java.util.LinkedHashMap;

import kotlin.Unit;

public final class BillboardRewardedAdapter extends RewardedAdapter {
    public final BillboardAdRequester adRequester;
    public final AdLifecycleRegistrar lifecycle;
    public final BillboardAdManager manager;
    /**
     * Maps an ad id to the loaded billboard ad's id. It is filled when the ad loads.
     */
    public final LinkedHashMap loadedAds;

    public BillboardRewardedAdapter(BillboardAdRequester requester, BillboardAdManager adManager, AdLifecycleRegistrar adLifecycleRegistrar) {
        // Each getClass() call throws NullPointerException on a null argument, so a missing
        // dependency fails before any field is set.
        requester.getClass();
        adManager.getClass();
        adLifecycleRegistrar.getClass();
        this.adRequester = requester;
        this.manager = adManager;
        this.lifecycle = adLifecycleRegistrar;
        this.loadedAds = new LinkedHashMap();
    }

    @Override
    public final void requestNewAd(AdapterRequest.Rewarded adapterRequest, Activity activity, AdNetworkRequestListener adNetworkRequestListener) {
        adapterRequest.getClass();
        adNetworkRequestListener.getClass();
        this.adRequester.requestAd(new AdRequest.Rewarded(adapterRequest.getZoneId()), adapterRequest.getMediationRequestIds(), new AdResponseListener() {
            @Override
            public void onSuccess(String requestId, String adId) {
                // showAd finds this ad only when the adId it receives equals this requestId.
                loadedAds.put(requestId, adId);
                adNetworkRequestListener.onSuccess(requestId, Collections.emptyList());
            }

            @Override
            public void onFailure(String requestId, String message) {
                adNetworkRequestListener.onFailure(requestId, message, Collections.emptyList());
            }
        });
    }

    @Override
    public final void showAd(String adId, AdOptions.Rewarded options, Activity activity, AdapterAdStateListener.Rewarded stateListener) {
        try {
            adId.getClass();
            activity.getClass();
            stateListener.getClass();
            // A null here means no successful load was stored under this id.
            String billboardId = (String) this.loadedAds.get(adId);
            if (billboardId != null) {
                ExecutorsKt.uiExecutor(() -> {
                    // Registering before show lets the rewarded listener receive the events the
                    // show raises.
                    this.lifecycle.register(billboardId, stateListener);
                    this.manager.show(billboardId, activity);
                    return Unit.INSTANCE;
                });
            } else {
                throw new AdNotFoundException(AdNetwork.Name.Tapsell, getType(), adId);
            }
        } catch (Throwable throwable) {
            // Every throwable, including AdNotFoundException, passes on unchanged. The declared
            // return type only lets this throw statement compile, because sneakyThrow never
            // returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it on the overriding method.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as is, whether checked or
        // not.
        throw (T) thrown;
    }
}
