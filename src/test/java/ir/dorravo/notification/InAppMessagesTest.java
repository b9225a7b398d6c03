/*
 * Each test starts the app, reads the gateway's base URL and resumes in-app messages. It also
 * builds and resumes the game activity so a popup has an activity to show on. A message is then
 * supplied either by posting a campaign to the gateway and loading it, or by delivering it as an
 * FCM data message. The test waits for a showing popup and then for the inAppResponse "View"
 * report with the message's id. tearDown pauses messages again and runs the main looper ahead.
 */
package ir.dorravo.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.unity3d.player.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import ir.dorravo.AnalyticsServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In-app messages, from the gateway or downstream, show their page on the current activity and
 * report that they were seen.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppMessagesTest {
    /**
     * Paths such as "inapp/messages" and "files/..." are appended to this value directly, so it
     * must end with a slash.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        base = System.getProperty("dorravo.baseUrl");
        // Messages are resumed explicitly because each test's tearDown leaves them paused.
        MetrixNotification.pauseInAppMessages(false);
        // setup() runs create, start and resume, so this activity is the resumed one the popup can
        // attach to.
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertNotNull(game);
    }

    @After
    public void tearDown() {
        // pausing takes the shown message down, so the next test starts with none on screen
        MetrixNotification.pauseInAppMessages(true);
        // idleFor runs main-looper tasks due within the next second, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static void awaitPopup() throws InterruptedException {
        NotificationJobsTest.await(() -> {
            // Only the application's latest popup counts, and it must still be showing; an earlier
            // dismissed one does not.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
    }

    private static JsonObject awaitView(String id) throws InterruptedException {
        return AnalyticsServer.await(m -> m.has("event") && m.get("event").getAsString().equals("inAppResponse")
                && m.get("action").getAsString().equals("View") && m.get("campaignId").getAsString().equals(id));
    }

    @Test
    public void aCampaignOfTheGatewayIsLoadedShownAndReported() throws Exception {
        String posted;
        // The campaign is posted to the gateway for this app's package, and the try block closes
        // the response after its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(base + "inapp/messages?package=" + RuntimeEnvironment.getApplication().getPackageName())
                .post(RequestBody.create("{\"campaignId\":\"spring\",\"url\":\"" + base + "files/spring.html\",\"alignment\":\"BOTTOM\"}",
                        MediaType.get("application/json")))
                .build()).execute()) {
            posted = response.body().string();
        }
        // The gateway gives the message its own id in its reply, and that id, not "spring", is
        // what the View report carries.
        String id = com.google.gson.JsonParser.parseString(posted).getAsJsonObject().get("id").getAsString();
        // The posted campaign only reaches the device through this load call.
        MetrixNotification.loadInAppMessages();
        awaitPopup();
        awaitView(id);
    }

    @Test
    public void aDownstreamInAppMessageIsShownAndReported() throws Exception {
        // The report is matched on the message id iam-9, not on c9, because awaitView compares the
        // report's campaignId field with it.
        FcmDelivery.deliver("metrix", "[{'t':70,'id':'iam-9','campaignId':'c9','url':'" + base + "files/c9.html','alignment':'CENTER'}]");
        awaitPopup();
        awaitView("iam-9");
    }

    @Test
    public void aMessageIsNotShownAgainBeyondItsRedisplayLimit() throws Exception {
        String message = "[{'t':70,'id':'iam-11','campaignId':'c11','url':'" + base + "files/c11.html'}]";
        FcmDelivery.deliver("metrix", message);
        awaitPopup();
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tearDown is run mid-test to pause messages, which takes the first popup down; messages
        // are then resumed.
        tearDown();
        MetrixNotification.pauseInAppMessages(false);
        // The same message, with the same id, is delivered a second time.
        FcmDelivery.deliver("metrix", message);
        NotificationJobsTest.settle();
        // The latest popup is still the first one and is not showing, so the repeat made and
        // showed no new popup.
        assertSame(first, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(first.isShowing());
    }

    @Test
    public void aPausedInAppMessageWaitsUntilResumed() throws Exception {
        MetrixNotification.pauseInAppMessages(true);
        FcmDelivery.deliver("metrix", "[{'t':70,'id':'iam-10','campaignId':'c10','url':'" + base + "files/c10.html'}]");
        NotificationJobsTest.settle();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // before is null if no popup has been made yet in this test.
        assertTrue(before == null || !before.isShowing());
        MetrixNotification.pauseInAppMessages(false);
        // Resuming shows the message that waited while paused, and its View report follows.
        awaitPopup();
        awaitView("iam-10");
    }
}
