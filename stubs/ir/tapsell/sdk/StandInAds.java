// Part of the stand-in for the legacy Tapsell ad SDK (see Tapsell): the zones that each app has on
// the legacy ad network, as its developer set them there (the network's servers are hidden inside
// the SDK, so they are kept here), the ads filled and not shown yet, and the main thread on which
// the SDK reports to its listeners.
package ir.tapsell.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInAds {
    private static final Handler main = new Handler(Looper.getMainLooper());
    /** Each app's zones, by its app key. */
    private static final Map<String, Set<String>> zones = new ConcurrentHashMap<>();
    /** The filled ads: ad id to zone id. */
    static final Map<String, String> ads = new ConcurrentHashMap<>();
    static volatile String appKey;

    private StandInAds() {
    }

    /** Adds a zone to an app, as its developer would on the legacy ad network. */
    public static void addZone(String appKey, String zoneId) {
        zones.computeIfAbsent(appKey, key -> ConcurrentHashMap.newKeySet()).add(zoneId);
    }

    /** A new ad id for a zone of the initialized app, or null when it can't fill. */
    public static String fill(String zoneId) {
        String key = appKey;
        if (key == null || !zones.getOrDefault(key, Set.of()).contains(zoneId)) {
            return null;
        }
        String adId = UUID.randomUUID().toString();
        ads.put(adId, zoneId);
        return adId;
    }

    static String noFill(String zoneId) {
        return appKey == null ? "Tapsell is not initialized" : "No ad available in zone " + zoneId;
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }
}
