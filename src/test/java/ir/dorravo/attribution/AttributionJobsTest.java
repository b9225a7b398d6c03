/*
 * Checks that a push token set through MetrixAttribution reaches the analytics backend, and that
 * the referrer step completes. The referrer step is started directly on the core lifecycle for
 * GOOGLE_PLAY, and the test passes once its callback runs.
 */
package ir.dorravo.attribution;

import static ir.dorravo.AnalyticsServer.await;
import static ir.dorravo.AnalyticsServer.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.dorravo.AnalyticsServer;
import ir.dorravo.DeviceStoreSourceType;
import ir.dorravo.attribution.component.ComponentHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributionJobsTest {

    @Before
    public void setUp() throws Exception {
        AnalyticsServer.start();
    }

    @Test
    public void pushTokenReachesTheServer() throws Exception {
        MetrixAttribution.setPushToken("fcm-token-1");
        // The empty token follows the real one, and the test still expects the first token's
        // message with type "pushToken".
        MetrixAttribution.setPushToken("");
        assertEquals("pushToken", await(field("token", "fcm-token-1")).get("type").getAsString());
    }

    @Test
    public void missingStoreServiceEndsTheReferrerStep() throws Exception {
        CountDownLatch retrieved = new CountDownLatch(1);
        // The callback must return a value, since the lambda ends with return null; only its run
        // is counted by the latch.
        ComponentHolder.coreComponent.coreLifecycle().waitForReferrerData(DeviceStoreSourceType.GOOGLE_PLAY, () -> {
            retrieved.countDown();
            return null;
        });
        // await returns false after 5 s if the callback never ran, and assertTrue then fails.
        assertTrue(retrieved.await(5, TimeUnit.SECONDS));
    }
}
