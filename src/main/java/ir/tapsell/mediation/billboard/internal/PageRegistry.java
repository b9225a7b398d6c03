/*
 * Creates and keeps one billboard page per id, choosing the page class from the config's ad type,
 * and returns it by id later. Registering the same id again replaces the earlier page.
 */
package ir.tapsell.mediation.billboard.internal;

import app.bundle.BundleCreator;

import android.widget.FrameLayout;

import ir.tapsell.mediation.ad.AdType;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

public final class PageRegistry {
    /**
     * Insertion-ordered map from registration id to its page.
     */
    public final LinkedHashMap<String, BillboardPage> pages = new LinkedHashMap<>();

    public final void register(String str, BillboardAdConfig adConfig, FrameLayout frameLayout) {
        BillboardPage billboardPage;
        str.getClass();
        adConfig.getClass();
        frameLayout.getClass();
        Map<String, BillboardPage> map = this.pages;
        AdType adType = adConfig.adType;
        // PRE_ROLL has no page class here and goes to the exception helper without storing
        // anything; any other unmatched value throws NoWhenBranchMatchedException.
        switch (adType) {
            case REWARDED:
                billboardPage = new RewardedPage(adConfig, frameLayout);
                break;
            case INTERSTITIAL:
                billboardPage = new InterstitialPage(adConfig, frameLayout);
                break;
            case APP_OPEN:
                billboardPage = new AppOpenPage(adConfig, frameLayout);
                break;
            case BANNER:
                billboardPage = new BannerPage(adConfig, frameLayout);
                break;
            case NATIVE:
                billboardPage = new NativePage(adConfig, frameLayout);
                break;
            case PRE_ROLL:
                BundleCreator.throwTapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.");
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
        map.put(str, billboardPage);
    }

    public final BillboardPage getPage(String str) {
        str.getClass();
        // Returns null for an id that was never registered or whose registration was for PRE_ROLL.
        return this.pages.get(str);
    }
}
