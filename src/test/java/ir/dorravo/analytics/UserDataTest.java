/*
 * Checks that user data, the user-id listener and the web-page bridge each lead to messages at the
 * analytics backend. Every test awaits its messages by content, so the order in which they arrive
 * is not checked. The bridge test also checks that the listener's name is called with the server's
 * id, that a listener name which is not a plain function name makes no JavaScript call, and that
 * calls after unregistering send nothing.
 */
package ir.dorravo.analytics;

import static ir.dorravo.AnalyticsServer.await;
import static ir.dorravo.AnalyticsServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import ir.dorravo.AnalyticsServer;
import ir.dorravo.analytics.messaging.MessageChannel;
import ir.dorravo.analytics.webbridge.MetrixBridgeInstance;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    @Before
    public void setUp() throws Exception {
        AnalyticsServer.start();
    }

    @Test
    public void userAttributesAndCustomIdReachTheServer() throws Exception {
        MetrixAnalytics.User.setEmail("player@example.com");
        MetrixAnalytics.User.setCustomAttribute("favourite_role", "doctor");
        MetrixAnalytics.User.channelDisabled(MessageChannel.SMS);
        MetrixAnalytics.User.setUserCustomId("player-7");

        // The profile message is found by its data holding an email, and the test then asserts
        // that its event is "userProfile".
        assertEquals("userProfile", await(m -> m.has("data") && m.getAsJsonObject("data").has("email")).get("event").getAsString());
        assertEquals("doctor", await(field("event", "userAttributes")).getAsJsonObject("data").get("favourite_role").getAsString());
        // A disabled channel arrives as the string "false" under the channel's name, here SMS.
        assertEquals("false", await(field("event", "userChannels")).getAsJsonObject("data").get("SMS").getAsString());
        JsonObject identify = await(field("identity", "player-7"));
        assertEquals("identify", identify.get("event").getAsString());
        assertEquals("player-7", identify.get("customUserId").getAsString());
    }

    @Test
    public void userIdListenerHearsTheIdTheServerGave() throws Exception {
        // An event is sent first so the server has given this device a user id, which is read back
        // from the event's userId field.
        MetrixAnalytics.newEvent("listener_probe");
        String userId = await(field("slug", "listener_probe")).get("userId").getAsString();
        // With capacity 1, add throws IllegalStateException if the listener delivers a second id
        // before the first is polled.
        BlockingQueue<String> heard = new ArrayBlockingQueue<>(1);
        MetrixAnalytics.setUserIdListener(heard::add);
        // poll returns null after 5 s if the listener is never called, and the equality check then
        // fails.
        assertEquals(userId, heard.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void webPageCallsGiveTheSameEvents() throws Exception {
        // Robolectric builds and resumes a real activity, so the WebView gets an activity context
        // and a window to live in.
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);
        MetrixBridgeInstance bridge = new MetrixBridgeInstance(webView);
        // The bridge takes its attributes as a JSON string, which arrives as the event's
        // attributes object.
        bridge.newEvent("web_event", "{\"page\":\"shop\",\"count\":2}");
        bridge.newRevenueCurrency("web_revenue", 3.0, "EUR");

        JsonObject event = await(field("slug", "web_event"));
        assertEquals("shop", event.getAsJsonObject("attributes").get("page").getAsString());
        assertEquals("EUR", await(field("slug", "web_revenue")).get("currency").getAsString());

        bridge.setUserIdListener("onUserId");
        // the id comes with the server's reply to the parcel, which may still be on its way
        for (int i = 0; i < 50 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            // The loop runs at most 50 rounds of 100 ms, so it waits about 5 s before the
            // assertion below fails.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener name is called with the id in single quotes, as the line of script the
        // WebView evaluated last.
        assertEquals("onUserId('" + event.get("userId").getAsString() + "');", shadowOf(webView).getLastEvaluatedJavascript());
        // a name that isn't a function's runs nothing, though the id is known at once
        WebView otherPage = new WebView(page);
        new MetrixBridgeInstance(otherPage).setUserIdListener("alert(document.cookie);onUserId");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(otherPage).getLastEvaluatedJavascript());
        // Neither evaluateJavascript nor loadUrl ran on the second page.
        assertNull(shadowOf(otherPage).getLastLoadedUrl());

        // Absence cannot be awaited, so a marker event is sent through MetrixAnalytics after the
        // bridge call, and the check only runs once the marker has arrived.
        bridge.unregister();
        bridge.newEvent("after_unregister");
        MetrixAnalytics.newEvent("marker_after_unregister");
        await(field("slug", "marker_after_unregister"));
        assertFalse(serverHas("after_unregister"));
    }

    /**
     * It scans the messages as they stand, once, without waiting or idling the looper.
     */
    private static boolean serverHas(String slug) {
        return standin.AnalyticsBackend.messagesOf(AnalyticsServer.APP_ID).stream().anyMatch(field("slug", slug));
    }
}
