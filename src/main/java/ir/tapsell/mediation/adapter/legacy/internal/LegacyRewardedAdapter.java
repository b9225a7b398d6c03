/*
 * Rewarded ad adapter for the legacy network that owns one LegacyAdDisplayer of rewarded type.
 * requestNewAd queues one RewardedRequestTask per mediation request id on the UI executor, and
 * each task gets the same displayer that showAd later uses. showAd passes straight to that
 * displayer.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter;
import ir.tapsell.mediation.core.internal.ExecutorsKt;

public final class LegacyRewardedAdapter extends RewardedAdapter {
    public final Context context;
    /**
     * Created once per adapter and shared by every request task and show call, so all rewarded ads
     * of this adapter live in one displayer.
     */
    public final ir.tapsell.mediation.adapter.legacy.internal.LegacyAdDisplayer rewardedShower;

    public LegacyRewardedAdapter(Context context) {
        super();
        context.getClass();
        this.context = context;
        this.rewardedShower = new ir.tapsell.mediation.adapter.legacy.internal.LegacyAdDisplayer(AdType.REWARDED);
    }

    @Override
    public final void requestNewAd(AdapterRequest.Rewarded request, Activity activity, final AdNetworkRequestListener requestListener) {
        request.getClass();
        requestListener.getClass();
        ir.tapsell.mediation.adapter.legacy.internal.LegacyRewardedAdapter adapter = this;
        for (String requestId : request.getMediationRequestIds()) {
            // Uses the activity when one is given, otherwise the context from the constructor.
            // Each task also gets the zone id, the shared displayer, the listener and its own
            // request id.
            ExecutorsKt.uiExecutor(new ir.tapsell.mediation.adapter.legacy.internal.RewardedRequestTask(activity != null ? activity : adapter.context, request.getZoneId(), adapter.rewardedShower, requestListener, requestId));
        }
    }

    @Override
    public final void showAd(String adId, AdOptions.Rewarded options, Activity activity, final AdapterAdStateListener.Rewarded adStateListener) {
        adId.getClass();
        // Unlike requests, showing requires an activity, so a null activity throws here before the
        // displayer is reached. An unknown id surfaces as AdNotFoundException from the displayer.
        activity.getClass();
        adStateListener.getClass();
        ir.tapsell.mediation.adapter.legacy.internal.LegacyAdDisplayer displayer = this.rewardedShower;
        displayer.show(activity, adId, adStateListener);
    }
}
