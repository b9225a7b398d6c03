package ir.dorravo.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import ir.dorravo.AnalyticsServer;
import ir.dorravo.internal.init.CoreComponent;
import ir.dorravo.internal.task.TaskResult;

import java.util.List;
import java.util.concurrent.CountDownLatch;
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
        core = MetrixInternals.INSTANCE.getComponent(CoreComponent.class);
    }

    @Test
    public void startsFromTheManifestWithTheAppIdAndSchedulesTheConfigFetch() throws Exception {
        assertNotNull(core);
        assertEquals(AnalyticsServer.APP_ID, MetrixInternals.INSTANCE.getAppId());
        assertTrue(core.coreLifecycle().isPostInitComplete());
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("metrix_config_fetch_task").get(5, TimeUnit.SECONDS);
        assertEquals(1, work.size());
    }

    @Test
    public void fetchedConfigIsKept() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] outcome = new String[1];
        core.metrixConfig$mafia().fetchConfig$mafia(new TaskResult(
                () -> { outcome[0] = "success"; done.countDown(); return null; },
                () -> { outcome[0] = "retry"; done.countDown(); return null; },
                () -> { outcome[0] = "failure"; done.countDown(); return null; }));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("success", outcome[0]);
        assertEquals(AnalyticsServer.APP_ID, core.metrixConfig$mafia().getRawValue("appId"));
        assertEquals("2.7.0", core.metrixConfig$mafia().getAllConfig().get("sdkVersion"));
    }
}
