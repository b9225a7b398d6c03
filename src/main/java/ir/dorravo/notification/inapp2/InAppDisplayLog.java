/*
 * Shares the in-app display state across threads. The static maps let controllers register
 * activity and layout listeners by key. The volatile currentActivity is the activity that
 * InAppLifecycleState shows messages on, and records holds the display keys. Every collection here
 * is concurrent, so it can be read and changed from different threads without outside locking.
 */
package ir.dorravo.notification.inapp2;

import android.app.Activity;
import android.view.ViewTreeObserver;

import ir.dorravo.internal.log.Mlog;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activity that in-app messages show on (kept by NotificationActivityCallback), and the log of
 * the in-app messages displayed in this process.
 */
public final class InAppDisplayLog {
    public static final Map<String, InAppLayoutTracker.LayoutCallback> layoutCallbacks = new ConcurrentHashMap<>();
    /**
     * Putting a listener under an existing key replaces the earlier one. ConcurrentHashMap refuses
     * null keys and values.
     */
    public static final Map<String, ActivityListener> activityListeners = new ConcurrentHashMap<>();
    public static final Map<String, LayoutListener> layoutListeners = new ConcurrentHashMap<>();

    public volatile Activity currentActivity;
    public final Set<String> records = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public void onActivityChanged() {
        // Logs only; the class name is null when no activity is current.
        Mlog.INSTANCE.trace("InAppMessageLifecycle", "Current activity changed",
                new kotlin.Pair<>("Activity", currentActivity == null ? null : currentActivity.getClass().getSimpleName()));
    }

    /** Notes that the display with this key happened. */
    public void record(String key) {
        // Adding a key that is already present changes nothing.
        records.add(key);
    }

    public interface ActivityListener {
        void available(Activity activity);

        void stopped(Activity activity);
    }

    public static final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final InAppDisplayLog displayLog;
        public final InAppLayoutTracker.LayoutCallback callback;
        public final String key;

        public LayoutListener(InAppDisplayLog displayLog, InAppLayoutTracker.LayoutCallback callback, String key) {
            this.displayLog = displayLog;
            this.callback = callback;
            this.key = key;
        }

        @Override
        public void onGlobalLayout() {
            // Layout passes while no activity is current are ignored.
            if (displayLog.currentActivity != null) {
                callback.onLayoutChanged();
            }
        }
    }
}
