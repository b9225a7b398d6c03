/*
 * Runs the legacy network's ad types end to end. The test calls TapsellMediation as the game
 * would, the mediator routes the zone's request through its waterfall to the Legacy network, and
 * the replies come back as UnitySendMessage lines to TapsellMediationGameObject. setUp copies
 * System.out into the unity buffer while still printing to the console, initializes mediation with
 * APP, waits for the MediatorComponent and then feeds it a Legacy network config so the network
 * starts. fill registers a zone on both backends and warms it up before the real request, and the
 * tests drive show, click and destroy with the ad id read from OnSuccessfulRequest. The buffer is
 * never cleared during a test, so every check searches all output since setUp.
 */
package ir.tapsell.mediation.adapter.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener;
import ir.tapsell.mediation.adapter.legacy.internal.FullScreenAdProvider;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.di.MediatorComponentImpl;
import ir.tapsell.mediation.network.model.RawAdNetworkConfig;
import ir.tapsell.mediation.unity.TapsellMediation;
import ir.tapsell.sdk.StandInAds;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.MediationBackend;

/**
 * The legacy ad network's jobs, from the game's calls through the mediator's waterfall to the
 * legacy SDK's stand-in and back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {
    /**
     * The application id given to TapsellMediation.initialize and under which the mediation
     * backend's zones are added.
     */
    private static final String APP = "legacy-app";
    /**
     * The network key in the Legacy config; fill registers zones with StandInAds under this same
     * key.
     */
    private static final String KEY = "legacy-app-key";
    /**
     * Static, so it is kept across test instances. warmUp adds a zone here before that zone's
     * first request, so a zone warmed earlier is not requested again.
     */
    private static final Set<String> warmedUp = ConcurrentHashMap.newKeySet();
    /**
     * Never reset during a test: checks use contains or find over everything printed since setUp.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private PrintStream out;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        out = System.out;
        // Each byte goes to both the real console and the buffer, so output stays visible while
        // the tests inspect it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                unity.write(b);
            }
        }, true));
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        TapsellMediation.initialize(APP);
        // initialize returns before the MediatorComponent exists. component() is polled until it
        // is non-null, since the next step casts it and uses it.
        await(() -> component() != null);
        // the server's ad-network configs name the legacy network: the mediator starts it
        ((MediatorComponentImpl) component()).getAdNetworkConfigProvider().onConfigsUpdated(Collections.singletonList(
                new RawAdNetworkConfig("Legacy", KEY, null, new Time(1, TimeUnit.MINUTES))));
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    @Test
    public void rewardedAdFillsShowsAndRewards() {
        // The listener argument "r1" is the requestId echoed in OnSuccessfulRequest, which fill
        // uses to find this request's ad id.
        String adId = fill("legacy-rewarded", "REWARDED", "r1", () -> TapsellMediation.requestRewardedAd("legacy-rewarded", "r1"));
        TapsellMediation.showRewardedAd(adId);
        // The exact closing JSON, with COMPLETED, is awaited first. The impression and reward
        // lines for the same ad id are then expected anywhere in the output.
        awaitMessage("OnAdClosed", "{\"adId\":\"" + adId + "\",\"completionState\":\"COMPLETED\"}");
        assertTrue(unity.toString().contains("OnAdImpression " + adId));
        assertTrue(unity.toString().contains("OnUserRewarded " + adId));
    }

    @Test
    public void interstitialAdFillsShowsAndClosesWithoutReward() {
        String adId = fill("legacy-interstitial", "INTERSTITIAL", "i1", () -> TapsellMediation.requestInterstitialAd("legacy-interstitial", "i1"));
        TapsellMediation.showInterstitialAd(adId);
        awaitMessage("OnAdClosed", "{\"adId\":\"" + adId + "\",\"completionState\":\"COMPLETED\"}");
        assertTrue(unity.toString().contains("OnAdImpression " + adId));
        // There is no OnUserRewarded for this ad id: an interstitial closes as COMPLETED without a
        // reward.
        assertFalse(unity.toString().contains("OnUserRewarded " + adId));
    }

    @Test
    public void bannerFillsShowsInTheActivityIsClickedAndDestroyed() {
        String adId = fill("legacy-banner", "BANNER", "b1", () -> TapsellMediation.requestBannerAd("legacy-banner", 1, "b1"));
        TapsellMediation.showBannerAd(adId, 2);
        // The banner view is added after the call returns, so the decor view is searched until a
        // TapsellBannerView appears.
        await(() -> banner(activity.getWindow().getDecorView()) != null);
        // Held in a local so the destroy check below can still see the view after it has left the
        // tree.
        TapsellBannerView view = banner(activity.getWindow().getDecorView());
        view.performClick();
        awaitMessage("OnAdClicked", adId);
        TapsellMediation.destroyBannerAd(adId);
        // Destroying detaches the view; a null parent is the sign that it was removed.
        await(() -> view.getParent() == null);
    }

    @Test
    public void nativeAdFillsAndIsDrawnAndDestroyedByTheGame() {
        String adId = fill("legacy-native", "NATIVE", "n1", () -> TapsellMediation.requestNativeAd("legacy-native", "n1"));
        TapsellMediation.showNativeAd(adId);
        awaitMessage("OnAdImpression", adId);
        // The pattern fixes the payload's field order. requestId equals the mediation ad id, then
        // content whose adId is any non-empty string and whose title names the zone.
        Matcher shown = Pattern.compile("OnLegacyNativeAdShow \\{\"requestId\":\"" + adId + "\",\"content\":\\{\"adId\":\"[^\"]+\",\"title\":\"Ad in zone legacy-native\"").matcher(unity.toString());
        assertTrue(shown.find());
        TapsellMediation.destroyNativeAd(adId);
        awaitMessage("OnLegacyNativeAdDestroy", adId);
    }

    @Test
    public void aZoneTheLegacySdkCannotFillEndsInTheFailureReply() {
        // Only the mediation backend gets this zone. StandInAds has no entry for it, so the Legacy
        // network cannot fill and the waterfall runs out.
        MediationBackend.addZone(APP, "legacy-empty", "REWARDED", "Legacy");
        warmUp("legacy-empty");
        TapsellMediation.requestRewardedAd("legacy-empty", "e1");
        // The failure reply is matched as exact JSON, with the game's requestId "e1" and the
        // mediator's message.
        awaitMessage("OnFailedRequest", "{\"requestId\":\"e1\",\"message\":\"No ad network filled the request\"}");
    }

    @Test
    public void aSkippedRewardedAdClosesWithoutReward() {
        List<String> seen = new CopyOnWriteArrayList<>();
        // Calls FullScreenAdShowListener's callbacks directly, without the mediator, and records
        // what it forwards to the rewarded state listener.
        FullScreenAdShowListener show = new FullScreenAdShowListener(new AdapterAdStateListener.Rewarded() {
            @Override
            public void onAdImpression() {
                seen.add("impression");
            }

            @Override
            public void onAdClicked() {
                seen.add("clicked");
            }

            @Override
            public void onAdClosed(AdShowCompletionState completionState) {
                seen.add("closed " + completionState);
            }

            @Override
            public void onRewarded() {
                seen.add("rewarded");
            }

            @Override
            public void onAdFailed(String message) {
                seen.add("failed");
            }
        }, new FullScreenAdProvider(AdType.REWARDED));
        show.onOpened();
        // After onRewarded(false), onClosed forwards SKIPPED and no rewarded callback follows.
        show.onRewarded(false);
        show.onClosed();
        // await idles the main looper between checks, so callbacks forwarded through it can run
        // before the list is read.
        await(() -> seen.contains("closed SKIPPED"));
        // The exact list also shows that nothing else was forwarded: no click, no reward and no
        // failure.
        assertEquals(Arrays.asList("impression", "closed SKIPPED"), seen);
    }

    /** Gives the zone a waterfall of the legacy network on both servers, requests, and returns the fill's ad id. */
    private String fill(String zone, String type, String listener, Runnable request) {
        // The zone must exist on both sides: with the legacy SDK's backend under KEY, so it can
        // fill, and with the mediation backend naming Legacy, so the waterfall routes there.
        StandInAds.addZone(KEY, zone);
        MediationBackend.addZone(APP, zone, type, "Legacy");
        warmUp(zone);
        request.run();
        // Waiting on the requestId prefix alone first and then running the regex avoids matching
        // before the whole line has been printed. The regex captures the adId that follows.
        await(() -> unity.toString().contains("OnSuccessfulRequest {\"requestId\":\"" + listener + "\""));
        Matcher m = Pattern.compile("OnSuccessfulRequest \\{\"requestId\":\"" + listener + "\",\"adId\":\"([^\"]+)\"").matcher(unity.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    private static MediatorComponent component() {
        return TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
    }

    /** Waits for the zone's waterfall, which the SDK asks the server for after the zone's first request, and that request's reply. */
    private void warmUp(String zone) {
        // The warm-up request is always a rewarded one, whatever the zone's type. The wait ends
        // only when the zone's waterfall is cached and that request's reply, success or failure,
        // has been printed, so it cannot be taken for the real request's reply.
        await(() -> {
            // add returns false for a zone already warmed, so the warm-up request is sent once
            // even though this condition is polled many times.
            if (warmedUp.add(zone)) {
                TapsellMediation.requestRewardedAd(zone, "first-" + zone);
            }
            return component().waterfallProvider().getWaterfall(zone) != null && unity.toString().contains("\"first-" + zone + "\"");
        });
    }

    /**
     * Depth-first search of the view tree for the first TapsellBannerView; it returns null when
     * there is none.
     */
    private static TapsellBannerView banner(View view) {
        if (view instanceof TapsellBannerView) {
            return (TapsellBannerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TapsellBannerView found = banner(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void awaitMessage(String method, String message) {
        // The game object name is fixed, and the message must appear exactly as given, JSON
        // spacing and field order included.
        String line = "UnitySendMessage TapsellMediationGameObject " + method + " " + message;
        await(() -> unity.toString().contains(line));
    }

    private static void await(BooleanSupplier condition) {
        // The looper is idled before each check, with up to 200 rounds of 50 ms (about ten
        // seconds) before "timed out".
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // BooleanSupplier callers here declare no checked exceptions, so an interruption
                // becomes a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
