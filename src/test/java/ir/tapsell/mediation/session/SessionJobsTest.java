/*
 * Checks that once the game's activity stops, the current session ends after the configured
 * background threshold, and that starting the activity again opens the next session. The lifecycle
 * notifier is attached to this test's application before the config is changed and the stop relay
 * is subscribed, so the activity's lifecycle events reach the session code. The stop that arrives
 * must carry the session's id, its number and a flow naming the activity.
 */
package ir.tapsell.mediation.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.unity3d.player.StandIns;
import com.unity3d.player.UnityPlayerActivity;

import ir.tapsell.mediation.core.internal.CoreConfigHolder;
import ir.tapsell.mediation.core.internal.init.TapsellInitProvider;
import ir.tapsell.mediation.session.internal.SessionProvider;
import ir.tapsell.mediation.session.internal.SessionProviderFactory;
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier;
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier_Provider;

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

/**
 * A session ends once the app has stayed in the background for the config's threshold; the
 * next activity starts the next session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    @Test
    public void backgroundingEndsTheSessionAndReturningStartsTheNext() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        TapsellInitProvider.start(app);
        // the SDK started with the first app of this test run; it follows this one's activities
        AppLifecycleNotifier notifier = AppLifecycleNotifier_Provider.INSTANCE.get();
        // Unregistering first keeps the notifier from being registered twice on this application,
        // which would deliver each lifecycle event twice.
        app.unregisterActivityLifecycleCallbacks(notifier);
        app.registerActivityLifecycleCallbacks(notifier);
        // A small threshold lets the stop arrive well within the wait loop below.
        CoreConfigHolder.INSTANCE.getInstance().updateConfig(Collections.singletonMap("sessionEndThreshold", 500L));
        SessionProvider provider = SessionProviderFactory.get();
        // A copy-on-write list lets the test thread read the list while the relay's subscriber
        // adds to it.
        List<SessionStop> stops = new CopyOnWriteArrayList<>();
        provider.getSessionStopRelay().subscribe(stops::add);

        ActivityController<UnityPlayerActivity> activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Read right after setup, while the activity is resumed, so these are the id and number
        // that the stop must name.
        String id = provider.getState().getId();
        int number = provider.getState().sessionNumber();
        activity.pause().stop();
        // At most 150 rounds, each advancing the looper's clock 100 ms and sleeping 100 ms, about
        // 15 s of each; the loop ends as soon as one stop arrives.
        for (int i = 0; i < 150 && stops.isEmpty(); i++) {
            // the delayed check waits on the main looper's clock and on the real one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Exactly one stop means the session ended once, not again on later rounds.
        assertEquals(1, stops.size());
        assertEquals(id, stops.get(0).getId());
        assertEquals(number, stops.get(0).getNum());
        assertTrue(stops.get(0).getFlow().contains("UnityPlayerActivity"));

        // Coming back to the foreground must open a session numbered one higher than the one that
        // stopped.
        activity.start().resume();
        assertEquals(number + 1, provider.getState().sessionNumber());
        assertTrue(provider.getActivities().isEmpty());
    }
}
