/*
 * Tests each billboard adapter as the mediator holds it, against BillboardBackend. setUp starts
 * the Tapsell init provider, waits for the MediatorComponent and runs BillboardInitializer with a
 * Tapsell network config, keeping the AdapterRegistry from the success callback. A test requests
 * an ad through one adapter with a Replies recorder, waits for "loaded <requestId>", then shows it
 * from a fresh UnityPlayerActivity host; full-screen ads are driven through the
 * FullScreenAdActivity built by show from the recorded intent. Zones written as "elements:..." are
 * paired with checks for views tagged with the listed names. Assertions read the recorder, the
 * view tree, the main looper's clock and the requests, events, tracked URLs and reports that
 * BillboardBackend kept.
 */
package ir.tapsell.mediation.billboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.adapter.billboard.unity.Billboard;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener;
import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.internal.BillboardAppOpenAdapter;
import ir.tapsell.mediation.billboard.internal.BillboardBannerAdapter;
import ir.tapsell.mediation.billboard.internal.BillboardComponent;
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl;
import ir.tapsell.mediation.billboard.internal.BillboardInterstitialAdapter;
import ir.tapsell.mediation.billboard.internal.BillboardNativeAdapter;
import ir.tapsell.mediation.billboard.internal.BillboardRewardedAdapter;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.TapsellInitProvider;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.network.model.RawAdNetworkConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.BillboardBackend;

/**
 * The billboard ad's jobs, through its adapters as the mediator holds them, against the stand-in
 * server: loading, showing, clicks, the reward, native ads for the game, and events and reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BillboardJobsTest {
    /**
     * Adapters keyed by AdType, captured from the initializer's onSuccess; tests cast each entry
     * to its billboard adapter class.
     */
    private AdapterRegistry registry;
    /**
     * Cast to the implementation to reach getPageRegistry, which maps an ad id to its loaded page.
     */
    private BillboardComponentImpl component;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Context context = RuntimeEnvironment.getApplication();
        // Started with the application context, not an activity, before any component is looked
        // up.
        TapsellInitProvider.start(context);
        await(() -> TapsellInternals.INSTANCE.getComponent(MediatorComponent.class) != null);
        CoreComponent core = TapsellInternals.INSTANCE.getComponent(CoreComponent.class);
        // Both components are fetched only after the wait above, since the initializer needs them
        // non-null.
        MediatorComponent mediator = TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
        List<AdapterRegistry> registries = new CopyOnWriteArrayList<>();
        new BillboardInitializer().start(core, mediator, new RawAdNetworkConfig("Tapsell", "app-key", "app-1", new ir.tapsell.mediation.core.utils.common.Time(60_000L, java.util.concurrent.TimeUnit.MILLISECONDS)),
                new AdNetworkInitializationListener() {
                    @Override
                    public void onSuccess(AdapterRegistry adapters) {
                        registries.add(adapters);
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        // Read right after start returns, so this relies on onSuccess being called before start
        // returns. If it was not, or onFailure was called, the list is empty and get(0) throws.
        registry = registries.get(0);
        // The billboard component is looked up after the initializer ran, which is when the page
        // registry the tests inspect is available.
        component = (BillboardComponentImpl) TapsellInternals.INSTANCE.getComponent(BillboardComponent.class);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 rounds, each advancing the main looper's clock by 50 ms and sleeping 50 ms of
        // real time, so both delayed posts and background work move on. The final assert fails the
        // test if the condition still does not hold.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Records what an adapter answers. */
    private static final class Replies implements AdNetworkRequestListener, AdapterAdStateListener.Rewarded,
            AdapterAdStateListener.Interstitial, AdapterAdStateListener.AppOpen, AdapterAdStateListener.Native, AdapterAdStateListener.Banner {
        /**
         * Each callback appends one string, so a test can check what arrived and, for impressions,
         * how many times. The list is thread-safe for callbacks that come from threads other than
         * the test's.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(String requestId, List<AdNetworkFillResponse> subResponses) {
            // Only the request id is kept, so a test waits for the exact "loaded <requestId>" it
            // sent.
            seen.add("loaded " + requestId);
        }

        @Override
        public void onFailure(String requestId, String message, List<AdNetworkFillResponse> subResponses) {
            seen.add("failed " + requestId);
        }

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
            // The completion state's name goes into the string, as in "closed COMPLETED" or
            // "closed SKIPPED".
            seen.add("closed " + completionState);
        }

        @Override
        public void onRewarded() {
            seen.add("rewarded");
        }

        @Override
        public void onAdFailed(String message) {
            // The message is kept, so a test can match "show failed element failed" exactly.
            seen.add("show failed " + message);
        }
    }

    private Activity host() {
        // A new host activity for each show; setup() takes it through resume.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Shows the loaded ad and starts the activity that the page launched. */
    private ActivityController<FullScreenAdActivity> show(Runnable showAd) throws InterruptedException {
        // showAd starts FullScreenAdActivity with an intent. Robolectric only records that intent,
        // so the helper waits for it and builds the activity from it.
        showAd.run();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peek above, so a
        // later show waits for its own intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create through resume, which is when the page is placed in the activity.
        return Robolectric.buildActivity(FullScreenAdActivity.class, started).setup();
    }

    private static View tagged(Activity activity, String tag) {
        // Elements are found by tag from the decor view down; the result is null when no view has
        // the tag.
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private BillboardInterstitialAdapter interstitial() {
        // The fixture registry maps AdType.INTERSTITIAL to this adapter; loadedAds on it maps
        // request id to ad id.
        return (BillboardInterstitialAdapter) registry.getAdapters().get(AdType.INTERSTITIAL);
    }

    @Test
    public void interstitialLoadsItsPageFromTheServer() throws Exception {
        Replies replies = new Replies();
        // One request id goes in the list; the recorder's "loaded" entry echoes it back.
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-1"), "zone-1"), null, replies);
        await(() -> replies.seen.contains("loaded req-1"));
        // loadedAds maps request id to the ad id, which keys both the page registry and the
        // server's records.
        String adId = (String) interstitial().loadedAds.get("req-1");
        assertNotNull(component.getPageRegistry().getPage(adId));
        // The server kept the request that produced this ad id, and its zoneId is the zone asked
        // for.
        assertEquals("zone-1", BillboardBackend.ads.get(adId).getJSONObject("request").getString("zoneId"));
    }

    @Test
    public void malformedPageEndsInTheFailureReply() throws Exception {
        Replies replies = new Replies();
        // The element list names Hologram next to title. The load reports failure and no ad id is
        // kept under the request id.
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-2"), "elements:title,Hologram"), null, replies);
        await(() -> replies.seen.contains("failed req-2"));
        assertNull(interstitial().loadedAds.get("req-2"));
    }

    @Test
    public void shownInterstitialDrawsItsElementsAndClosesOnItsCloseButton() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-3"), "zone-3"), null, replies);
        await(() -> replies.seen.contains("loaded req-3"));
        Activity host = host();
        ActivityController<FullScreenAdActivity> ad = show(() -> interstitial().showAd("req-3", AdOptions.Interstitial.INSTANCE, host, replies));
        FullScreenAdActivity activity = ad.get();
        // Elements are drawn after the activity is set up, so the title is polled until it is
        // visible.
        await(() -> tagged(activity, "title") != null && tagged(activity, "title").getVisibility() == View.VISIBLE);
        assertNotNull(tagged(activity, "cta"));
        assertTrue(replies.seen.contains("impression"));
        View close = tagged(activity, "close");
        // The close button is there from the start but INVISIBLE; it turns visible after a delay,
        // and only then is it clicked.
        assertEquals(View.INVISIBLE, close.getVisibility());
        await(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        // The click finishes the activity at once.
        assertTrue(activity.isFinishing());
        ad.destroy();
        // The close is read after destroy, and an interstitial reports COMPLETED without any
        // reward.
        assertTrue(replies.seen.contains("closed COMPLETED"));
        assertFalse(replies.seen.contains("rewarded"));
    }

    @Test
    public void everyElementKindIsDrawnInThePage() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-14"), "elements:title,progress,box,web,close"), null, replies);
        await(() -> replies.seen.contains("loaded req-14"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-14", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        // 1100 ms of looper time is enough for every listed element, the close button included, to
        // become visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // title is a TextView, progress an ImageView and web a WebView; box is checked only for
        // visibility.
        assertTrue(tagged(activity, "title") instanceof android.widget.TextView);
        assertTrue(tagged(activity, "progress") instanceof android.widget.ImageView);
        assertTrue(tagged(activity, "web") instanceof android.webkit.WebView);
        for (String tag : new String[]{"title", "progress", "box", "web", "close"}) {
            assertEquals(tag, View.VISIBLE, tagged(activity, tag).getVisibility());
        }
    }

    @Test
    public void clickOnTheTargetOpensItAndReportsTheClick() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-4"), "zone-4"), null, replies);
        await(() -> replies.seen.contains("loaded req-4"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-4", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        await(() -> tagged(activity, "cta") != null && tagged(activity, "cta").getVisibility() == View.VISIBLE);
        // The click is forwarded synchronously: "clicked" is there without a wait.
        tagged(activity, "cta").performClick();
        assertTrue(replies.seen.contains("clicked"));
        String adId = (String) interstitial().loadedAds.get("req-4");
        // The click also reaches the server as a tracked URL whose query carries the ad id; the
        // wait covers its background send.
        await(() -> BillboardBackend.tracked.contains("/billboard/track/click?ad=" + adId));
    }

    @Test
    public void rewardedRewardsOnceItsPageCompletes() throws Exception {
        BillboardRewardedAdapter rewarded = (BillboardRewardedAdapter) registry.getAdapters().get(AdType.REWARDED);
        Replies replies = new Replies();
        rewarded.requestNewAd(new AdapterRequest.Rewarded(Collections.singletonList("req-5"), "zone-5"), null, replies);
        await(() -> replies.seen.contains("loaded req-5"));
        Activity host = host();
        ActivityController<FullScreenAdActivity> ad = show(() -> rewarded.showAd("req-5", AdOptions.Rewarded.INSTANCE, host, replies));
        // 2500 ms of looper time passes the page's completion point before dismiss. The next test
        // dismisses at once and gets SKIPPED with no reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // dismiss followed by destroy ends the show the way the user closing it would, which sends
        // the close callback.
        ad.get().dismiss();
        ad.destroy();
        assertTrue(replies.seen.contains("rewarded"));
        assertTrue(replies.seen.contains("closed COMPLETED"));
    }

    @Test
    public void rewardedClosedBeforeItsPageCompletesIsNotRewarded() throws Exception {
        BillboardRewardedAdapter rewarded = (BillboardRewardedAdapter) registry.getAdapters().get(AdType.REWARDED);
        Replies replies = new Replies();
        rewarded.requestNewAd(new AdapterRequest.Rewarded(Collections.singletonList("req-10"), "zone-10"), null, replies);
        await(() -> replies.seen.contains("loaded req-10"));
        Activity host = host();
        ActivityController<FullScreenAdActivity> ad = show(() -> rewarded.showAd("req-10", AdOptions.Rewarded.INSTANCE, host, replies));
        ad.get().dismiss();
        ad.destroy();
        assertFalse(replies.seen.contains("rewarded"));
        // Closed before the page completes, the rewarded ad reports SKIPPED and no reward.
        assertTrue(replies.seen.contains("closed SKIPPED"));
    }

    @Test(expected = ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException.class)
    public void showingAnAdThatWasNeverLoadedFails() {
        // Nothing was loaded under this request id, so showAd throws AdNotFoundException, the
        // outcome this test expects.
        interstitial().showAd("never-loaded", AdOptions.Interstitial.INSTANCE, host(), new Replies());
    }

    @Test
    public void backButtonClosesTheAdOnceItsElementAppears() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-11"), "zone-11"), null, replies);
        await(() -> replies.seen.contains("loaded req-11"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-11", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        // A back press right after showing does not finish the activity. After 1100 ms of looper
        // time, the same press does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseLayoutDimsThePageForItsTimeAndGoes() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-12"), "elements:title,pause"), null, replies);
        await(() -> replies.seen.contains("loaded req-12"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-12", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        // The paused overlay is not there when the activity starts. After 600 ms it and its parent
        // are visible, and 1000 ms later both are INVISIBLE, inside and past the 0.5 s to 1.5 s
        // window described in the timer test below.
        assertNull(tagged(activity, "paused"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View paused = tagged(activity, "paused");
        assertEquals(View.VISIBLE, paused.getVisibility());
        assertEquals(View.VISIBLE, ((View) paused.getParent()).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, paused.getVisibility());
        assertEquals(View.INVISIBLE, ((View) paused.getParent()).getVisibility());
    }

    @Test
    public void appOpenLoadsAndShowsItsPage() throws Exception {
        // App open ads go through the same page and FullScreenAdActivity path as interstitials.
        BillboardAppOpenAdapter appOpen = (BillboardAppOpenAdapter) registry.getAdapters().get(AdType.APP_OPEN);
        Replies replies = new Replies();
        appOpen.requestNewAd(new AdapterRequest.AppOpen(Collections.singletonList("req-6"), "zone-6"), null, replies);
        await(() -> replies.seen.contains("loaded req-6"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> appOpen.showAd("req-6", AdOptions.AppOpen.INSTANCE, host, replies)).get();
        await(() -> tagged(activity, "title") != null && tagged(activity, "title").getVisibility() == View.VISIBLE);
        // The impression is reported once the page draws its elements.
        assertTrue(replies.seen.contains("impression"));
    }

    @Test
    public void failedOptionalMediaIsDroppedAndTheAdShows() throws Exception {
        Replies replies = new Replies();
        // The image and video in this page fail to load and are set to GONE. The activity stays
        // open and no show failure is reported.
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-7"), "elements:title,image,video"), null, replies);
        await(() -> replies.seen.contains("loaded req-7"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-7", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        View image = tagged(activity, "image");
        View video = tagged(activity, "video");
        // Views are fetched once and then polled, since they exist before their loads fail.
        await(() -> image.getVisibility() == View.GONE && video.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        assertFalse(replies.seen.stream().anyMatch(it -> it.startsWith("show failed")));
    }

    @Test
    public void failedMandatoryImageFailsTheShownAd() throws Exception {
        Replies replies = new Replies();
        // Unlike the image and video above, a failing cover image fails the show and finishes the
        // activity.
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-13"), "elements:title,cover"), null, replies);
        await(() -> replies.seen.contains("loaded req-13"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-13", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        await(() -> replies.seen.stream().anyMatch(it -> it.startsWith("show failed")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeAdReachesTheGameWhichReportsItsImpressionAndClick() throws Exception {
        BillboardNativeAdapter nativeAdapter = (BillboardNativeAdapter) registry.getAdapters().get(AdType.NATIVE);
        Replies replies = new Replies();
        // The listed elements become the fields of the native content sent to the game.
        nativeAdapter.requestNewAd(new AdapterRequest.Native(Collections.singletonList("req-8"), "elements:title,description,callToAction", false, new AdOptions.Native(false)), null, replies);
        await(() -> replies.seen.contains("loaded req-8"));
        // System.out is swapped only for the show, since the native content reaches the game as a
        // printed OnBillboardNativeAdShow message. finally restores it even when the wait fails.
        java.io.PrintStream console = System.out;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(out, true));
        try {
            Activity host = host();
            nativeAdapter.showAd("req-8", new ir.tapsell.mediation.ad.views.ntv.NativeAdView.Builder(new ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer(host)).build(), new AdOptions.Native(false), host, replies);
            await(() -> out.toString().contains("OnBillboardNativeAdShow"));
        } finally {
            System.setOut(console);
        }
        String message = out.toString().substring(out.toString().indexOf("OnBillboardNativeAdShow"));
        // The JSON runs from the first '{' after the method name to the end of that line.
        JSONObject shown = new JSONObject(message.substring(message.indexOf('{'), message.indexOf('\n')));
        // mediationAdId carries the request id, while content.adId is the billboard's own id that
        // the game passes back.
        assertEquals("req-8", shown.getString("mediationAdId"));
        assertEquals("description", shown.getJSONObject("content").getString("description"));
        String adId = shown.getJSONObject("content").getString("adId");
        // The game reports the impression twice but it is forwarded once; the click on
        // callToAction is forwarded too.
        Billboard.onNativeAdImpression(adId);
        Billboard.onNativeAdImpression(adId);
        Billboard.onNativeAdClick(adId, "callToAction");
        assertEquals(1, replies.seen.stream().filter("impression"::equals).count());
        assertTrue(replies.seen.contains("clicked"));
    }

    @Test
    public void bannerIsDrawnInTheGamesContainerTakesAClickAndIsDestroyed() throws Exception {
        BillboardBannerAdapter banner = (BillboardBannerAdapter) registry.getAdapters().get(AdType.BANNER);
        Replies replies = new Replies();
        banner.requestNewAd(new AdapterRequest.Banner(Collections.singletonList("req-15"), "zone-15", BannerSize.BANNER_320x50), null, replies);
        await(() -> replies.seen.contains("loaded req-15"));
        Activity host = host();
        BannerContainer container = new BannerContainer(host);
        // The container must be in the host's view tree, sized to wrap content, before showAd
        // draws into it.
        host.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner.showAd("req-15", container, AdOptions.Banner.INSTANCE, host, replies);
        // The banner view is found by its "banner" tag inside the game's container once it is
        // visible, and the impression follows.
        await(() -> container.findViewWithTag("banner") != null && container.findViewWithTag("banner").getVisibility() == View.VISIBLE);
        assertTrue(replies.seen.contains("impression"));
        container.findViewWithTag("banner").performClick();
        assertTrue(replies.seen.contains("clicked"));
        // destroyBanner takes the request id and removes the tagged view from the container.
        banner.destroyBanner("req-15");
        await(() -> container.findViewWithTag("banner") == null);
    }

    @Test
    public void eventsAndUrlReportsReachTheServer() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-9"), "zone-9"), null, replies);
        await(() -> replies.seen.contains("loaded req-9"));
        String adId = (String) interstitial().loadedAds.get("req-9");
        Activity host = host();
        show(() -> interstitial().showAd("req-9", AdOptions.Interstitial.INSTANCE, host, replies));
        // Three separate records show that the impression reached the server: an IMPRESSION event
        // whose suggestionId is the ad id, the impression track URL, and a report with success
        // true.
        await(() -> BillboardBackend.events.stream().anyMatch(e -> adId.equals(e.optString("suggestionId")) && "IMPRESSION".equals(e.optString("type"))));
        await(() -> BillboardBackend.tracked.contains("/billboard/track/impression?ad=" + adId));
        await(() -> BillboardBackend.reports.stream().anyMatch(r -> adId.equals(r.optString("suggestionId")) && r.optBoolean("success")));
    }

    @Test
    public void pageImageShowsItsBitmapWhileOneNotFoundIsDropped() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-21"), "elements:title,icon,image"), null, replies);
        await(() -> replies.seen.contains("loaded req-21"));
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-21", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        android.widget.ImageView icon = (android.widget.ImageView) tagged(activity, "icon");
        // The icon gets a BitmapDrawable while the image, whose file is not found, goes GONE.
        // Neither causes a show failure.
        await(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && tagged(activity, "image").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap());
        assertFalse(replies.seen.stream().anyMatch(it -> it.startsWith("show failed")));
    }

    @Test
    public void showThatFailsWhileItsPageIsDrawnHasNoImpression() throws Exception {
        Replies replies = new Replies();
        interstitial().requestNewAd(new AdapterRequest.Interstitial(Collections.singletonList("req-22"), "zone-22"), null, replies);
        await(() -> replies.seen.contains("loaded req-22"));
        String adId = (String) interstitial().loadedAds.get("req-22");
        // Cast to FullScreenPage to reach its container and store before the ad is shown.
        ir.tapsell.mediation.billboard.internal.FullScreenPage page = (ir.tapsell.mediation.billboard.internal.FullScreenPage) component.getPageRegistry().getPage(adId);
        // The page's layout goes into its activity just before the page draws: a failure then.
        page.container.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Calling the store's show-failure callback as the layout is added makes the show
                // fail mid-draw.
                page.store.getOnShowFailure().accept(new ir.tapsell.mediation.billboard.internal.BillboardShowFailure(adId, "element failed"));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        Activity host = host();
        FullScreenAdActivity activity = show(() -> interstitial().showAd("req-22", AdOptions.Interstitial.INSTANCE, host, replies)).get();
        // Checked right after show with no wait: the failure has already finished the activity.
        assertTrue(activity.isFinishing());
        assertTrue(replies.seen.contains("show failed element failed"));
        // The failure came before drawing completed, so no impression is reported.
        assertFalse(replies.seen.contains("impression"));
    }

    @Test
    public void pageTimerPausedByThePauseLayoutFiresAtItsTime() throws Exception {
        BillboardRewardedAdapter rewarded = (BillboardRewardedAdapter) registry.getAdapters().get(AdType.REWARDED);
        Replies replies = new Replies();
        rewarded.requestNewAd(new AdapterRequest.Rewarded(Collections.singletonList("req-23"), "elements:title,pause"), null, replies);
        await(() -> replies.seen.contains("loaded req-23"));
        String adId = (String) rewarded.loadedAds.get("req-23");
        Activity host = host();
        show(() -> rewarded.showAd("req-23", AdOptions.Rewarded.INSTANCE, host, replies));
        // The page completes after 2 s of its own time; the pause layout holds it from 0.5 s to 1.5 s.
        ir.tapsell.mediation.billboard.internal.AdPage page = component.getPageRegistry().getPage(adId).config.pages.get(0);
        // Page time is looper time less the paused second: 2900 ms gives 1900 ms, short of 2 s;
        // 200 ms more gives 3100 ms, or 2100 ms, which is past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(page.getCompleted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(page.getCompleted());
    }
}
