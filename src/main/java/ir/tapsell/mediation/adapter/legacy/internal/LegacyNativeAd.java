package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent;

/**
 * A native ad filled by the legacy SDK, with the content that Unity draws.
 */
public final class LegacyNativeAd {
    public final String zoneId;
    public final LegacyNativeBannerContent content;

    public LegacyNativeAd(String zoneId, LegacyNativeBannerContent content) {
        this.zoneId = zoneId;
        this.content = content;
    }
}
