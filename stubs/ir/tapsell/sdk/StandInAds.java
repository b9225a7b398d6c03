// Part of the stand-in for the legacy Tapsell ad SDK (see Tapsell): the ads it has filled and not
// shown yet, and the main thread on which it reports to the listeners.
package ir.tapsell.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInAds {
    private static final Handler main = new Handler(Looper.getMainLooper());
    /** Ad id to zone id. */
    static final Map<String, String> ads = new ConcurrentHashMap<>();
    static volatile String appKey;

    private StandInAds() {
    }

    /** A new ad id for the zone, or null when it can't fill (not initialized, or no zone). */
    public static String fill(String zoneId) {
        if (appKey == null || appKey.isEmpty() || zoneId == null || zoneId.isEmpty()) {
            return null;
        }
        String adId = UUID.randomUUID().toString();
        ads.put(adId, zoneId);
        return adId;
    }

    static String noFill(String zoneId) {
        return appKey == null || appKey.isEmpty() ? "Tapsell is not initialized" : "No ad available in zone " + zoneId;
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }
}
