/*
 * Controls the showing of filled ads. getFillInfo hands out each cached fill info only once per ad
 * id, and getAdapter finds the network adapter for a network and ad type. An id already in
 * shownAdIds makes later getFillInfo calls report failure to the listener and return null. When
 * the store finds no adapter, getAdapter throws TapsellException, and any other failure in the
 * lookup also propagates unchecked.
 */
package ir.tapsell.mediation.ad.show;

import android.util.Log;

import ir.tapsell.mediation.ad.AdFillCache;
import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdListener;
import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.views.ntv.NativeViewCache;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.Adapter;
import ir.tapsell.mediation.adnetwork.adapter.AdapterFound;
import ir.tapsell.mediation.adnetwork.adapter.AdapterResult;
import ir.tapsell.mediation.adnetwork.adapter.AdapterStore;
import ir.tapsell.mediation.core.LogTag;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.report.ReportManager;

import java.util.ArrayList;

public final class AdShowController {
    /**
     * Ids whose fill info has already been handed out. Because it is a list, each contains check
     * is a linear scan, and this class never removes ids from it.
     */
    public final ArrayList shownAdIds;
    public final AdFillCache fillCache;
    public final AdapterStore adapterStore;
    public final ReportManager reporter;

    public AdShowController(AdFillCache fillCache, AdapterStore adapterStore,
                            NativeViewCache nativeViewCache, ReportManager reporter) {
        fillCache.getClass();
        adapterStore.getClass();
        nativeViewCache.getClass();
        reporter.getClass();
        this.fillCache = fillCache;
        this.adapterStore = adapterStore;
        this.reporter = reporter;
        this.shownAdIds = new ArrayList();
    }

    public final AdFillInfo getFillInfo(String adId, final AdListener listener) {
        // Checked before the cache, so a second call for the same id fails even while its fill is
        // still cached. The listener may be null.
        if (this.shownAdIds.contains(adId)) {
            if (listener != null) {
                listener.onAdFailed("The ad has already been shown.");
            }
            return null;
        }
        AdFillCache cache = this.fillCache;
        cache.getClass();
        adId.getClass();
        AdFillInfo fillInfo = cache.fillInfos.get(adId);
        if (fillInfo != null) {
            // An id is recorded only on a cache hit, so a call with an unknown id can be retried
            // later.
            this.shownAdIds.add(adId);
            return fillInfo;
        }
        // An unknown id is only logged; the listener is not notified in this case.
        Log.e(LogTag.T_TAPSELL(), "Show ad was invoked with an invalid ad id.");
        return null;
    }

    public final Adapter getAdapter(AdNetwork.Name network, AdType adType) {
        // The TapsellException thrown inside this try is caught below and rethrown unchanged,
        // along with any failure from findAdapter.
        try {
            AdapterResult adapterResult = this.adapterStore.findAdapter(network, adType);
            if (adapterResult instanceof AdapterFound) {
                return ((AdapterFound) adapterResult).adapter;
            }
            throw new TapsellException("Internal Error occurred in Tapsell " +
                    "trying to show an ad with type: " + adType);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so the original exception propagates as it is. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
