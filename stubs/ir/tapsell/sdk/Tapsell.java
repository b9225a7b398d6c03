// Stand-in for the legacy Tapsell ad SDK (ir.tapsell.sdk), an outside ad SDK that no registry
// serves: only the members that the mediation's legacy adapter calls. Once initialized with an app
// key it fills an ad for each zone of that app that it is asked for (a new id each time; the
// zones are set in StandInAds), plays a full-screen ad through at once (opened, rewarded when
// completed, closed), gives a native ad's texts, and reports to the listeners on the main thread.
// It shows no real ad and pays nobody.
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class Tapsell {

    public static void initialize(Application application, String appKey) {
        StandInAds.appKey = appKey;
    }

    /** Fills an ad for the zone: onAdAvailable with its id, or onError. */
    public static void requestAd(Context context, String zoneId, TapsellAdRequestListener listener) {
        String adId = StandInAds.fill(zoneId);
        StandInAds.post(() -> {
            if (adId == null) {
                listener.onError(StandInAds.noFill(zoneId));
            } else {
                listener.onAdAvailable(adId);
            }
        });
    }

    /** Shows a filled ad once: it plays to its end and closes. */
    public static void showAd(Activity activity, String zoneId, String adId, TapsellAdShowListener listener) {
        StandInAds.post(() -> {
            if (!zoneId.equals(StandInAds.ads.remove(adId))) {
                listener.onError("No ad with id " + adId + " is ready in zone " + zoneId);
                return;
            }
            listener.onOpened();
            listener.onRewarded(true);
            listener.onClosed();
        });
    }

    /** The texts of a filled native ad, or null when the id is unknown. */
    public static TapsellNativeBannerAd getNativeBannerAd(String zoneId, String adId) {
        if (!zoneId.equals(StandInAds.ads.get(adId))) {
            return null;
        }
        return new TapsellNativeBannerAd(adId, "Ad in zone " + zoneId, "A stand-in native ad", "Open");
    }
}
