/*
 * Full-screen billboard page that PageRegistry creates for rewarded ads; all its behavior comes
 * from FullScreenPage.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

public final class RewardedPage extends FullScreenPage {
    public RewardedPage(BillboardAdConfig adConfig, FrameLayout frameLayout) {
        super(adConfig, frameLayout);
        adConfig.getClass();
        frameLayout.getClass();
    }
}
