/*
 * Checks that custom events and revenue sent through MetrixAnalytics arrive at the analytics
 * backend with their fields. Each test first runs AnalyticsServer.start, then calls the SDK and
 * reads the result back with AnalyticsServer.await. That call drains the main looper and scans the
 * backend's messages for this app up to 100 times, 100 ms apart, returning the first match or
 * failing after about 10 s.
 */
package ir.dorravo.analytics;

import static ir.dorravo.AnalyticsServer.await;
import static ir.dorravo.AnalyticsServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import ir.dorravo.AnalyticsServer;
import ir.dorravo.analytics.messaging.RevenueCurrency;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    @Before
    public void setUp() throws Exception {
        AnalyticsServer.start();
    }

    @Test
    public void customEventReachesTheServerStampedWithItsAttributes() throws Exception {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("level", 3);
        attributes.put("mode", "night");
        // A null-valued attribute goes in on purpose: the check further down expects the sent
        // attributes to leave the key out entirely.
        attributes.put("skipped", null);
        MetrixAnalytics.newEvent("game_won", attributes);

        JsonObject event = await(field("slug", "game_won"));
        assertEquals("event", event.get("type").getAsString());
        JsonObject sent = event.getAsJsonObject("attributes");
        assertEquals(3, sent.get("level").getAsInt());
        assertEquals("night", sent.get("mode").getAsString());
        assertFalse(sent.has("skipped"));
        // Gson's getAsJsonObject takes "stamp.appInfo" as one literal member name with a dot in
        // it, not as a path into a nested "stamp" object.
        assertTrue(event.getAsJsonObject("stamp.appInfo").has("versionCode"));
    }

    @Test
    public void revenueReachesTheServerWithItsCurrency() throws Exception {
        // The by-name call takes an explicit currency, while newRevenue takes none; the last
        // assertion expects that second revenue to arrive as IRR.
        MetrixAnalytics.newRevenueByName("coin pack", 12.5, RevenueCurrency.USD);
        MetrixAnalytics.newRevenue("gem_pack", 90000.0);

        // The by-name revenue is found by its customName field, not by slug.
        JsonObject byName = await(field("customName", "coin pack"));
        assertEquals(12.5, byName.get("revenue").getAsDouble(), 0);
        assertEquals("USD", byName.get("currency").getAsString());
        assertEquals("IRR", await(field("slug", "gem_pack")).get("currency").getAsString());
    }
}
