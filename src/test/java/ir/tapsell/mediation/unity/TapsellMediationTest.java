/*
 * Drives the mediation's Unity entry points under Robolectric and reads what the game would
 * receive by copying System.out into a buffer, where UnityPlayer prints one line per
 * UnitySendMessage. Each test registers one of the nested adapters for the Legacy network, gives a
 * zone a waterfall on MediationBackend, and waits until the SDK has that waterfall. It then
 * requests, shows or destroys ads and waits for the expected message lines. Every step that
 * depends on posted work or on the server goes through await, which drains the main looper and
 * polls a condition.
 */
package ir.tapsell.mediation.unity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.request.BaseAdapterRequest;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.Adapter;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter;
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter;
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter;
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter;
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider;
import ir.tapsell.mediation.core.gdpr.UserConsentStatus;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.di.MediatorComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.MediationBackend;

/**
 * The game's calls on the mediation's Unity entry, answered through UnitySendMessage. The ad
 * networks here are the tests' own: they fill every request they get, or never answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TapsellMediationTest {
    private static final String APP = "test-app";
    /**
     * Static, so it is shared by all tests in the run: the zones whose warm-up request has already
     * been sent, so each zone is warmed only once.
     */
    private static final java.util.Set<String> warmedUp = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * One buffer per test instance, so each test starts with no messages; it holds every printed
     * line, not only UnitySendMessage lines.
     */
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    /**
     * The real System.out, which tearDown puts back.
     */
    private PrintStream out;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        out = System.out;
        // Each byte goes to both the real stream and the buffer, so the output still shows while
        // the tests search the buffer.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                unity.write(b);
            }
        }, true));
        // setup() runs onCreate, which sets UnityPlayer.currentActivity before the SDK is
        // initialized.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        TapsellMediation.initialize(APP);
        // The component stays null until initialization has finished, and register() needs it.
        await(() -> component() != null);
    }

    @After
    public void tearDown() {
        System.setOut(out);
    }

    @Test
    public void rewardedAdIsRequestedShownAndRewarded() {
        String adId = fill(AdType.REWARDED, "rewarded-zone", new Rewarded(), "l1", () -> TapsellMediation.requestRewardedAd("rewarded-zone", "l1"));
        TapsellMediation.showRewardedAd(adId);
        // OnAdClosed is the last callback that play sends, so once it appears the impression,
        // click and reward lines are already in the buffer.
        awaitMessage("OnAdClosed", "{\"adId\":\"" + adId + "\",\"completionState\":\"COMPLETED\"}");
        String messages = unity.toString();
        assertTrue(messages.contains("OnAdImpression " + adId));
        assertTrue(messages.contains("OnAdClicked " + adId));
        assertTrue(messages.contains("OnUserRewarded " + adId));
    }

    @Test
    public void interstitialAdIsShownOnce() {
        String adId = fill(AdType.INTERSTITIAL, "interstitial-zone", new Interstitial(), "l2", () -> TapsellMediation.requestInterstitialAd("interstitial-zone", "l2"));
        TapsellMediation.showInterstitialAd(adId);
        awaitMessage("OnAdClosed", "{\"adId\":\"" + adId + "\",\"completionState\":\"COMPLETED\"}");
        // A second show of an id that was already shown must fail with the message below, not play
        // again.
        TapsellMediation.showInterstitialAd(adId);
        awaitMessage("OnFailedShow", "{\"adId\":\"" + adId + "\",\"message\":\"The ad has already been shown.\"}");
    }

    @Test
    public void requestFailsWhenNoNetworkFills() {
        // The waterfall names two networks in that order; the test expects neither to fill, so the
        // game gets the single failure below.
        MediationBackend.addZone(APP, "unfilled-zone", "REWARDED", "Legacy,Tapsell");
        await(() -> waterfallOf("unfilled-zone"));
        TapsellMediation.requestRewardedAd("unfilled-zone", "l3");
        awaitMessage("OnFailedRequest", "{\"requestId\":\"l3\",\"message\":\"No ad network filled the request\"}");
    }

    @Test
    public void requestForAZoneWithoutWaterfallFails() {
        // No zone is added and no warm-up is sent, so no waterfall exists and the request fails at
        // once, naming the ad type and the zone.
        TapsellMediation.requestInterstitialAd("unknown-zone", "l4");
        awaitMessage("OnFailedRequest", "{\"requestId\":\"l4\",\"message\":\"No INTERSTITIAL waterfall is available for zone unknown-zone\"}");
    }

    @Test
    public void requestsForAZoneWithinTheDebounceTimeAreAnsweredOnce() throws InterruptedException {
        // Two requests for the same zone in quick succession; only d1 is answered.
        TapsellMediation.requestRewardedAd("debounced-zone", "d1");
        TapsellMediation.requestRewardedAd("debounced-zone", "d2");
        awaitMessage("OnFailedRequest", "{\"requestId\":\"d1\",\"message\":\"No REWARDED waterfall is available for zone debounced-zone\"}");
        // After a second of waiting and a drained looper, d2 still has no answer of any kind, so
        // it was dropped rather than delayed.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unity.toString().contains("\"requestId\":\"d2\""));
    }

    @Test
    public void aNetworkThatDoesNotAnswerTimesOut() {
        // Silent never calls its listener, so only the SDK's timeout can end this request.
        register(AdType.INTERSTITIAL, new Silent());
        MediationBackend.addZone(APP, "slow-zone", "INTERSTITIAL", "Legacy");
        await(() -> waterfallOf("slow-zone"));
        TapsellMediation.requestInterstitialAd("slow-zone", "l5");
        awaitMessage("OnFailedRequest", "{\"requestId\":\"l5\",\"message\":\"No ad network filled the request\"}");
        // Besides the game's failure, the server must receive a report naming the zone and a
        // timeout.
        await(() -> MediationBackend.reports.stream().anyMatch(r -> r.contains("slow-zone") && r.contains("TIMEOUT")));
    }

    @Test
    public void bannerIsShownInTheActivityAndDestroyed() {
        Banner banner = new Banner();
        String adId = fill(AdType.BANNER, "banner-zone", banner, "l6", () -> TapsellMediation.requestBannerAd("banner-zone", 1, "l6"));
        TapsellMediation.showBannerAd(adId, 2);
        // The click comes right after the impression in play, so waiting for the click also covers
        // the impression checked next.
        awaitMessage("OnAdClicked", adId);
        assertTrue(unity.toString().contains("OnAdImpression " + adId));
        // A container with a parent shows that the SDK placed the banner in the activity's views.
        assertTrue(banner.shownIn.getParent() != null);
        TapsellMediation.destroyBannerAd(adId);
        // destroyBannerAd reaches the adapter's destroyBanner with the same id.
        await(() -> banner.destroyed.contains(adId));
    }

    @Test
    public void aFailedBannerShowReachesTheGame() {
        String adId = fill(AdType.BANNER, "failed-banner-zone", new Banner(), "l10", () -> TapsellMediation.requestBannerAd("failed-banner-zone", 1, "l10"));
        TapsellMediation.showBannerAd(adId, 2);
        awaitMessage("OnAdClicked", adId);
        // Showing the same banner again must fail like any ad that has already been shown.
        TapsellMediation.showBannerAd(adId, 2);
        awaitMessage("OnFailedShow", "{\"adId\":\"" + adId + "\",\"message\":\"The ad has already been shown.\"}");
    }

    @Test
    public void multipleNativeAdsAreCappedShownAndDestroyed() {
        Native natives = new Native();
        register(AdType.NATIVE, natives);
        MediationBackend.addZone(APP, "native-zone", "NATIVE", "Legacy");
        await(() -> waterfallOf("native-zone"));
        // Eight ads are asked for in one request.
        TapsellMediation.requestMultipleNativeAds("native-zone", 8, "l7");
        // Each fill sends its own success line for l7; the wait ends once five of them are in the
        // buffer.
        await(() -> count("OnSuccessfulRequest {\"requestId\":\"l7\"") == 5);
        // adIdOf returns the first match, so this is the first of the filled ads.
        String adId = adIdOf("l7");
        TapsellMediation.showNativeAd(adId);
        awaitMessage("OnAdClicked", adId);
        TapsellMediation.destroyNativeAd(adId);
        await(() -> natives.destroyed.contains(adId));
    }

    @Test
    public void appOpenAdIsRequestedAndShown() {
        String adId = fill(AdType.APP_OPEN, "app-open-zone", new AppOpen(), "l8", () -> TapsellMediation.requestAppOpenAd("app-open-zone", "l8"));
        TapsellMediation.showAppOpenAd(adId);
        awaitMessage("OnAdClosed", "{\"adId\":\"" + adId + "\",\"completionState\":\"COMPLETED\"}");
    }

    @Test
    public void userConsentIsKept() {
        TapsellMediation.setUserConsent(true);
        // Consent is applied asynchronously, so each change is awaited before the next.
        await(() -> PrivacySettingsProvider.INSTANCE.getUserConsentStatus() == UserConsentStatus.CONSENTED);
        TapsellMediation.setUserConsent(false);
        await(() -> PrivacySettingsProvider.INSTANCE.getUserConsentStatus() == UserConsentStatus.NOT_CONSENTED);
    }

    @Test
    public void fillAndImpressionReportsReachTheServer() {
        String adId = fill(AdType.REWARDED, "reported-zone", new Rewarded(), "l9", () -> TapsellMediation.requestRewardedAd("reported-zone", "l9"));
        TapsellMediation.showRewardedAd(adId);
        // At least two reports carrying the ad id are expected, one for the fill and one for the
        // impression.
        await(() -> MediationBackend.reports.stream().filter(r -> r.contains(adId)).count() >= 2);
    }

    /** Registers the network, gives the zone a waterfall of it, and requests: the fill's ad id. */
    private String fill(AdType type, String zone, Object network, String listener, Runnable request) {
        register(type, network);
        MediationBackend.addZone(APP, zone, type.name(), "Legacy");
        // The request below would fail until the SDK has the zone's waterfall.
        await(() -> waterfallOf(zone));
        request.run();
        // The listener string is the request id that the success message echoes.
        await(() -> unity.toString().contains("OnSuccessfulRequest {\"requestId\":\"" + listener + "\""));
        return adIdOf(listener);
    }

    /**
     * Null until initialization is done; setUp waits on this.
     */
    private static MediatorComponent component() {
        return TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
    }

    private static void register(AdType type, Object adapter) {
        // The adapter is stored under the Legacy network for the given ad type, and the waterfalls
        // in these tests name Legacy.
        component().showCourier().getController().adapterStore.register(
            AdapterRegistry.for_(AdNetwork.Name.Legacy).withType(type, (Adapter) adapter));
    }

    /** The zone's waterfall, which the SDK asks the server for after the zone's first request. */
    private static boolean waterfallOf(String zone) {
        if (component().waterfallProvider().getWaterfall(zone) != null) {
            return true;
        }
        // add() returns true only the first time for a zone, so one rewarded request, with id
        // "first-" plus the zone, is sent whatever the zone's type; no test reads its answer.
        if (warmedUp.add(zone)) {
            TapsellMediation.requestRewardedAd(zone, "first-" + zone);
        }
        return false;
    }

    private String adIdOf(String listener) {
        // Captures the ad id as the run of non-quote characters after the request id; e.g.
        // OnSuccessfulRequest {"requestId":"l1","adId":"abc"} gives abc. The listener goes into
        // the pattern unquoted, which works for the plain ids used here.
        Matcher m = Pattern.compile("OnSuccessfulRequest \\{\"requestId\":\"" + listener + "\",\"adId\":\"([^\"]+)\"").matcher(unity.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    private int count(String text) {
        // A limit of -1 keeps trailing empty pieces, so n occurrences always give n+1 pieces; e.g.
        // "xAxA" split on "A" gives ["x","x",""], a count of 2.
        return unity.toString().split(Pattern.quote(text), -1).length - 1;
    }

    private void awaitMessage(String method, String message) {
        // Matches the line that UnityPlayer.UnitySendMessage prints: the prefix, game object,
        // method and message, separated by spaces.
        String line = "UnitySendMessage TapsellMediationGameObject " + method + " " + message;
        await(() -> unity.toString().contains(line));
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        // Up to 200 rounds with a 50 ms sleep each, about 10 s, before the test fails; the looper
        // is drained before each check so posted main-thread work has run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static void fillEach(BaseAdapterRequest request, AdNetworkRequestListener listener) {
        // Answers every mediation request id in the batch with a success and an empty list, so a
        // multi-ad request gets as many fills as it has ids.
        for (String id : request.getMediationRequestIds()) {
            listener.onSuccess(id, Collections.emptyList());
        }
    }

    /** What a shown ad does: it is seen, clicked, rewards if it can, and is closed. */
    private static void play(AdapterAdStateListener listener) {
        // The order is fixed: impression, click, then reward and close where the listener supports
        // them; the tests rely on close coming last.
        listener.onAdImpression();
        listener.onAdClicked();
        // Only listeners of the rewarded type can be rewarded; other types skip this.
        if (listener instanceof AdapterAdStateListener.Rewarded) {
            ((AdapterAdStateListener.Rewarded) listener).onRewarded();
        }
        // Banner and native listeners are not closable here, so their last callback is the click.
        if (listener instanceof AdapterAdStateListener.ClosableAdStateListener) {
            ((AdapterAdStateListener.ClosableAdStateListener) listener).onAdClosed(AdShowCompletionState.COMPLETED);
        }
    }

    /** The tests' ad networks: each fills every request id it is asked for. */
    static final class Rewarded extends RewardedAdapter {
        @Override
        public void requestNewAd(AdapterRequest.Rewarded request, Activity activity, AdNetworkRequestListener listener) {
            fillEach(request, listener);
        }

        @Override
        public void showAd(String adId, AdOptions.Rewarded options, Activity activity, AdapterAdStateListener.Rewarded listener) {
            play(listener);
        }
    }

    /**
     * Like Rewarded, but its listener has no reward step.
     */
    static final class Interstitial extends InterstitialAdapter {
        @Override
        public void requestNewAd(AdapterRequest.Interstitial request, Activity activity, AdNetworkRequestListener listener) {
            fillEach(request, listener);
        }

        @Override
        public void showAd(String adId, AdOptions.Interstitial options, Activity activity, AdapterAdStateListener.Interstitial listener) {
            play(listener);
        }
    }

    static final class AppOpen extends AppOpenAdapter {
        @Override
        public void requestNewAd(AdapterRequest.AppOpen request, Activity activity, AdNetworkRequestListener listener) {
            fillEach(request, listener);
        }

        @Override
        public void showAd(String adId, AdOptions.AppOpen options, Activity activity, AdapterAdStateListener.AppOpen listener) {
            play(listener);
        }
    }

    static final class Banner extends BannerAdapter {
        /**
         * Synchronized because the SDK's destroy call may add to the list while await reads it on
         * the test thread.
         */
        final List<String> destroyed = Collections.synchronizedList(new ArrayList<>());
        /**
         * Volatile so the test thread sees the container set by showAd.
         */
        volatile ViewGroup shownIn;

        @Override
        public void requestNewAd(AdapterRequest.Banner request, Activity activity, AdNetworkRequestListener listener) {
            fillEach(request, listener);
        }

        @Override
        public void showAd(String adId, ViewGroup container, AdOptions.Banner options, Activity activity, AdapterAdStateListener.Banner listener) {
            // Kept so the test can check that the container was attached to a view.
            shownIn = container;
            play(listener);
        }

        @Override
        public void destroyBanner(String adId) {
            destroyed.add(adId);
        }
    }

    static final class Native extends NativeAdapter {
        /**
         * Same role as Banner.destroyed, filled by destroyAd.
         */
        final List<String> destroyed = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void requestNewAd(AdapterRequest.Native request, Activity activity, AdNetworkRequestListener listener) {
            fillEach(request, listener);
        }

        @Override
        public void showAd(String adId, NativeAdView adView, AdOptions.Native options, Activity activity, AdapterAdStateListener.Native listener) {
            play(listener);
        }

        @Override
        public void destroyAd(String adId) {
            destroyed.add(adId);
        }
    }

    /** An ad network that never answers. */
    static final class Silent extends InterstitialAdapter {
        @Override
        public void requestNewAd(AdapterRequest.Interstitial request, Activity activity, AdNetworkRequestListener listener) {
        }

        @Override
        public void showAd(String adId, AdOptions.Interstitial options, Activity activity, AdapterAdStateListener.Interstitial listener) {
        }
    }
}
