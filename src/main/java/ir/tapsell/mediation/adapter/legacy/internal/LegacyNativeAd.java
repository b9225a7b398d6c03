package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent;

/**
 * A native ad filled by the legacy SDK: the content that Unity draws.
 */
public final class LegacyNativeAd {
    public final LegacyNativeBannerContent content;

    public LegacyNativeAd(LegacyNativeBannerContent content) {
        this.content = content;
    }
}
