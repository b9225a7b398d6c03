/*
 * Starts the SDK before each test and checks which log items become events recorded on
 * MediationBackend. Items are logged through Tlog's builders. settle polls the recorded events,
 * idling the main looper, until the expected text appears or about five seconds pass, and the
 * tests then assert presence or absence. The second test turns sentryLoggingEnabled off in the
 * shared config and restores it in finally, so logging after that is sent again.
 */
package ir.tapsell.mediation.sentry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.StandIns;

import ir.tapsell.mediation.core.internal.CoreConfigHolder;
import ir.tapsell.mediation.core.internal.init.TapsellInitProvider;
import ir.tapsell.mediation.core.internal.log.Tlog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.MediationBackend;

/**
 * Log items at the Sentry level, or marked for it, reach the server's Sentry sink as events;
 * with Sentry logging off in the config they stay local.
 */
@RunWith(RobolectricTestRunner.class)
public class SentryJobsTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
        TapsellInitProvider.start(RuntimeEnvironment.getApplication());
    }

    private static boolean sent(String text) {
        // A substring match over each recorded event body, so both the message and the error's own
        // text can be found this way.
        return MediationBackend.events.stream().anyMatch(event -> event.contains(text));
    }

    /**
     * Up to 100 rounds of 50 ms; it never fails by itself, so an event that should be absent can
     * be checked after the full wait.
     */
    private static void settle(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !sent(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void reportedItemsAreSentAndOthersAreNot() throws Exception {
        RuntimeException error = new RuntimeException("broken part");
        Tlog.INSTANCE.getError().message("marked for sentry").withError(error).reportToSentry().log();
        // A plain error without reportToSentry is below the Sentry level; waiting for the first
        // item also gives this one time to arrive if it were sent.
        Tlog.INSTANCE.getError().message("below the sentry level").log();
        settle("marked for sentry");
        assertTrue(sent("marked for sentry"));
        assertTrue(sent("broken part"));
        // The marked item is sent with level "error", matching the builder that logged it.
        assertTrue(MediationBackend.events.stream().anyMatch(event -> event.contains("marked for sentry") && event.contains("\"level\":\"error\"")));
        assertFalse(sent("below the sentry level"));
    }

    @Test
    public void sentryLoggingOffKeepsItemsLocal() throws Exception {
        CoreConfigHolder.INSTANCE.getInstance().updateConfig(Collections.singletonMap("sentryLoggingEnabled", false));
        try {
            // A WTF item is normally sent, as the last lines show; here it stays local only
            // because Sentry logging is off.
            Tlog.INSTANCE.getWtf().message("kept local").log();
            settle("kept local");
            assertFalse(sent("kept local"));
        } finally {
            CoreConfigHolder.INSTANCE.getInstance().updateConfig(Collections.singletonMap("sentryLoggingEnabled", true));
        }
        Tlog.INSTANCE.getWtf().message("sent again").log();
        settle("sent again");
        assertTrue(sent("sent again"));
    }
}
