/*
 * Checks what AnalyticsServer.start leaves behind for the core module. The app id should be read,
 * post-init should be complete, and unique work named "metrix_config_fetch_task" should be
 * scheduled and not finished. The config should later hold the fetched values. The config is
 * polled because the fetch result arrives after start returns.
 */
package ir.dorravo.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import ir.dorravo.AnalyticsServer;
import ir.dorravo.internal.init.CoreComponent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {
    private CoreComponent core;

    @Before
    public void setUp() throws Exception {
        AnalyticsServer.start();
        // The core component is looked up by its class from the MetrixInternals singleton after
        // start, and is reused by the test.
        core = MetrixInternals.INSTANCE.getComponent(CoreComponent.class);
    }

    @Test
    public void startsFromTheManifestAndKeepsTheConfigThatItsPeriodicFetchBrings() throws Exception {
        assertNotNull(core);
        assertEquals(AnalyticsServer.APP_ID, MetrixInternals.INSTANCE.getAppId());
        assertTrue(core.coreLifecycle().isPostInitComplete());
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("metrix_config_fetch_task").get(5, TimeUnit.SECONDS);
        // Periodic work returns to ENQUEUED after each run and is never in a finished state, so an
        // unfinished first entry means the fetch stays scheduled.
        assertFalse(work.get(0).getState().isFinished());

        MetrixConfig config = core.metrixConfig$mafia();
        // The loop waits up to 100 rounds of 100 ms, draining the main looper each time, until the
        // fetched appId shows up in the config.
        for (int i = 0; i < 100 && config.getRawValue("appId") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(AnalyticsServer.APP_ID, config.getRawValue("appId"));
        assertEquals("2.7.0", config.getAllConfig().get("sdkVersion"));
    }
}
