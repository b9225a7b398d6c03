/*
 * Holds loaded legacy ads by ad id for one ad type and shows them. show looks the id up in ads and
 * queues a RewardedShowTask on the UI executor with the activity, the ad, the listener and this
 * displayer. A missing id throws AdNotFoundException tagged with the legacy network and this
 * displayer's type.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import android.app.Activity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

import java.util.LinkedHashMap;

import kotlin.Unit;

public final class LegacyAdDisplayer {
    /**
     * Keyed by ad id. This class only reads the map, so an ad must already be stored under its id
     * before show is called.
     */
    public final LinkedHashMap ads;
    public final AdType adType;

    public LegacyAdDisplayer(AdType adType) {
        adType.getClass();
        this.adType = adType;
        this.ads = new LinkedHashMap();
    }

    public final void show(Activity activity, String adId, final AdapterAdStateListener.ClosableAdStateListener adStateListener) {
        try {
            activity.getClass();
            adId.getClass();
            adStateListener.getClass();
            ir.tapsell.mediation.adapter.legacy.internal.LegacyAd ad = (ir.tapsell.mediation.adapter.legacy.internal.LegacyAd) this.ads.get(adId);
            Unit result = null;
            if (ad != null) {
                ExecutorsKt.uiExecutor(new ir.tapsell.mediation.adapter.legacy.internal.RewardedShowTask(activity, ad, adStateListener, this));
                result = Unit.INSTANCE;
            }
            // result stays null only when no ad was found for the id.
            if (result == null) {
                throw new AdNotFoundException(AdNetwork.Name.Legacy, this.adType, adId);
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
