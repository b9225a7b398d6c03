/*
 * requestNewAd builds a TapsellBannerView per request id on the UI executor and starts its load
 * with a BannerAdEventListener. showAd takes a filled view from loadedAds, records the show's
 * listener and attaches the view to the caller's container. destroyBanner drops both entries for
 * the id and detaches the view on the UI executor.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdEventListener;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

import java.util.LinkedHashMap;

import kotlin.Unit;

/**
 * One legacy banner view per mediation request id: filled views wait in loadedAds until shown,
 * and a shown banner's clicks go to the listener of its show.
 */
public final class BannerAdapter extends ir.tapsell.mediation.adnetwork.adapter.BannerAdapter {
    public final Context context;
    public final LinkedHashMap<String, TapsellBannerView> loadedAds;
    public final LinkedHashMap<String, AdapterAdStateListener.Banner> showListeners;

    public BannerAdapter(Context context) {
        super();
        // Fails at once with a NullPointerException on a null context.
        context.getClass();
        this.context = context;
        this.loadedAds = new LinkedHashMap<>();
        this.showListeners = new LinkedHashMap<>();
    }

    @Override
    public final void requestNewAd(AdapterRequest.Banner request, Activity activity, final AdNetworkRequestListener requestListener) {
        request.getClass();
        requestListener.getClass();
        // A given activity is preferred; without one, the views use the adapter's context.
        Context viewContext = activity != null ? activity : this.context;
        for (String requestId : request.getMediationRequestIds()) {
            ExecutorsKt.uiExecutor(() -> {
                TapsellBannerView view = new TapsellBannerView(viewContext);
                view.setEventListener(new BannerAdEventListener(requestListener, requestId, this, view));
                // The banner size maps to the SDK type by enum name, so every size needs a
                // TapsellBannerType of the same name, or valueOf throws.
                view.loadAd(viewContext, request.getZoneId(), TapsellBannerType.valueOf(request.getBannerSize().name()));
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void showAd(String adId, ViewGroup container, AdOptions.Banner options, Activity activity, AdapterAdStateListener.Banner adStateListener) {
        TapsellBannerView view = this.loadedAds.get(adId);
        if (view == null) {
            // An id that was never filled, or was already destroyed, fails the show here.
            throw rethrow(new AdNotFoundException(AdNetwork.Name.Legacy, AdType.BANNER, adId));
        }
        // The listener is stored before the view is attached, so a click on the attached view
        // finds it.
        this.showListeners.put(adId, adStateListener);
        container.addView(view);
        // The impression is reported as soon as the view is added, not when it is drawn.
        adStateListener.onAdImpression();
    }

    @Override
    public final void destroyBanner(String adId) {
        // Removing from both maps means a second destroy, or one for an unknown id, does nothing
        // further.
        TapsellBannerView view = this.loadedAds.remove(adId);
        this.showListeners.remove(adId);
        if (view != null) {
            ExecutorsKt.uiExecutor(() -> {
                // The parent is read when the task runs, so a view that was never attached is left
                // alone.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                return Unit.INSTANCE;
            });
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
