/*
 * Native ad adapter for the legacy network that hands loading and showing to tasks run on the UI
 * executor. requestNewAd queues one NativeRequestTask per mediation request id, and each task gets
 * this adapter, the request and the listener. showAd reads loadedAds by id and queues a
 * NativeShowTask, or throws AdNotFoundException for an unknown id. destroyAd forwards to the
 * banner communicator, which sends the destroy message to Unity.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

import kotlin.Unit;

public final class LegacyNativeAdapter extends NativeAdapter {
    public final ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeBannerCommunicator communicator;
    public final ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeConfig config;
    public final Context context;
    /**
     * Loaded native ads keyed by ad id. This class only reads the map, and showAd depends on it
     * holding an ad for the requested id.
     */
    public final LinkedHashMap loadedAds;

    public LegacyNativeAdapter(ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeConfig config, ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeBannerCommunicator communicator, Context context) {
        super();
        config.getClass();
        communicator.getClass();
        context.getClass();
        this.config = config;
        this.communicator = communicator;
        this.context = context;
        this.loadedAds = new LinkedHashMap();
    }

    @Override
    public final void destroyAd(String adId) {
        adId.getClass();
        ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeBannerCommunicator bannerCommunicator = this.communicator;
        // Only the communicator is told. The id stays in loadedAds, so a later showAd for the same
        // id still finds the ad.
        bannerCommunicator.destroy(adId);
    }

    @Override
    public final void requestNewAd(AdapterRequest.Native request, Activity activity, final AdNetworkRequestListener requestListener) {
        request.getClass();
        requestListener.getClass();
        ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter adapter = this;
        for (String requestId : request.getMediationRequestIds()) {
            ExecutorsKt.uiExecutor(new ir.tapsell.mediation.adapter.legacy.internal.NativeRequestTask(adapter, requestId, request, requestListener));
        }
    }

    @Override
    public final void showAd(String adId, NativeAdView adView, AdOptions.Native options, Activity activity, final AdapterAdStateListener.Native adStateListener) {
        try {
            adId.getClass();
            adView.getClass();
            activity.getClass();
            adStateListener.getClass();
            // The lookup happens on the calling thread, so an unknown id throws to the caller
            // right away instead of failing later inside a task.
            ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAd ad = (ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAd) this.loadedAds.get(adId);
            Unit result = null;
            if (ad != null) {
                // The task is queued, not run inline, so showAd returns before the task runs. It
                // receives this adapter, the ad, the id and the listener.
                ExecutorsKt.uiExecutor(new ir.tapsell.mediation.adapter.legacy.internal.NativeShowTask(this, ad, adId, adStateListener));
                result = Unit.INSTANCE;
            }
            if (result == null) {
                // Reports the legacy network, the native type and the unknown id.
                throw new AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, adId);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
