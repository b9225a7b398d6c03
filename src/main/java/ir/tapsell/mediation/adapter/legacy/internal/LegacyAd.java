package ir.tapsell.mediation.adapter.legacy.internal;

/**
 * A full-screen ad filled by the legacy SDK: its zone and the SDK's own ad id.
 */
public final class LegacyAd {
    public final String zoneId;
    public final String adId;

    public LegacyAd(String zoneId, String adId) {
        this.zoneId = zoneId;
        this.adId = adId;
    }
}
