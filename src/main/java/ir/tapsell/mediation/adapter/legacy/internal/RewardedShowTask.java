/*
 * A Function0 task for one show: it passes the stored ad's zone and SDK ad id, together with the
 * target activity, to the legacy SDK.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import android.app.Activity;

import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.sdk.Tapsell;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows a filled full-screen ad through the legacy SDK; its events reach the listener through
 * FullScreenAdShowListener.
 */
public final class RewardedShowTask implements Function0<Unit> {
    public final Activity activity;
    public final LegacyAd ad;
    public final AdapterAdStateListener.ClosableAdStateListener listener;
    public final LegacyAdDisplayer displayer;

    public RewardedShowTask(Activity activity, LegacyAd ad, AdapterAdStateListener.ClosableAdStateListener listener, LegacyAdDisplayer displayer) {
        this.activity = activity;
        this.ad = ad;
        this.listener = listener;
        this.displayer = displayer;
    }

    @Override
    public final Unit invoke() {
        // Each show gets a fresh FullScreenAdProvider with the displayer's ad type, so its
        // completion state starts at UNKNOWN even after an earlier show of the same displayer
        // ended COMPLETED.
        Tapsell.showAd(this.activity, this.ad.zoneId, this.ad.adId, new FullScreenAdShowListener(this.listener, new FullScreenAdProvider(this.displayer.adType)));
        return Unit.INSTANCE;
    }
}
