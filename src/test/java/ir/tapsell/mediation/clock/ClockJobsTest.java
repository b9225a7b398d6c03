/*
 * Checks that the SDK's clock, reached through the component registry after the SDK starts,
 * reports a failed time sync through the logger and then gives null for both time readings. A log
 * handler keeps only items with the failure message. The loop keeps re-initializing the clock and
 * draining the main looper until one such item arrives or about ten seconds pass.
 */
package ir.tapsell.mediation.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.StandIns;

import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.init.TapsellInitProvider;
import ir.tapsell.mediation.core.internal.log.LogHandler;
import ir.tapsell.mediation.core.internal.log.LogLevel;
import ir.tapsell.mediation.core.internal.log.TapsellLogger;
import ir.tapsell.mediation.core.internal.log.Tlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The clock starts with the SDK; with no time server answering on this machine and no Play
 * services, it logs the failed sync and gives no time.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockJobsTest {
    @Test
    public void aFailedNtpSyncIsLoggedAndGivesNoTime() throws Exception {
        StandIns.start();
        TapsellInitProvider.start(RuntimeEnvironment.getApplication());
        TapsellClock clock = TapsellInternals.INSTANCE.getComponent(ClockComponent.class).clock();
        List<TapsellLogger.LogItem> items = new CopyOnWriteArrayList<>();
        // Items can be logged from any thread, hence the copy-on-write list; filtering by message
        // keeps unrelated log items out of the count.
        LogHandler handler = item -> {
            if ("Synchronization was failed".equals(item.getMessage())) {
                items.add(item);
            }
        };
        Tlog.INSTANCE.addHandler(handler);
        try {
            // Up to 100 rounds of 100 ms each, about ten seconds; the loop stops as soon as one
            // matching item is in.
            for (int i = 0; i < 100 && items.isEmpty(); i++) {
                clock.initialize();
                // Idling the Robolectric main looper runs any work posted to it that the sync step
                // may wait on.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        } finally {
            // Removing the handler in finally keeps it from collecting items in later tests that
            // share the Tlog singleton.
            Tlog.INSTANCE.removeHandler(handler);
        }
        assertTrue(items.size() >= 1);
        assertEquals(LogLevel.WARN, items.get(0).getLevel());
        assertEquals("127.0.0.1", items.get(0).getLogData().get("host"));
        assertTrue(items.get(0).getForceNotReport());
        assertNull(clock.getCurrentNtpTimeMs());
        assertNull(clock.getCurrentTrustedTimeMs());
    }
}
