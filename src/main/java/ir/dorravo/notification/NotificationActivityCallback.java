/*
 * Feeds Android activity events into one InAppDisplayLog and keeps its currentActivity in step
 * with the activity in front. A resume makes the activity current, tells the registered listeners
 * about it, and adds a global layout listener to its decor view for each layout callback. A pause,
 * stop or destroy clears currentActivity only when it is the same activity. Each handled event
 * ends with onActivityChanged. The callback, listener and layout maps are static on
 * InAppDisplayLog, so every instance of this class shares them.
 */
package ir.dorravo.notification;

import android.app.Activity;
import android.view.ViewTreeObserver;

import ir.dorravo.lifecycle.ActivityLifecycleCallback;
import ir.dorravo.notification.inapp2.InAppDisplayLog;
import ir.dorravo.notification.inapp2.InAppLayoutTracker;

import java.util.Map;

/**
 * Activity lifecycle callback that keeps track of the current activity for in-app messages
 * and adds their layout listeners to the activity's decor view.
 */
public final class NotificationActivityCallback extends ActivityLifecycleCallback {
    /**
     * Display log whose currentActivity this callback reads and overwrites on each lifecycle
     * event.
     */
    public final InAppDisplayLog inAppMessageLifecycle;

    public NotificationActivityCallback(InAppDisplayLog inAppMessageLifecycle) {
        this.inAppMessageLifecycle = inAppMessageLifecycle;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        InAppDisplayLog lifecycle = inAppMessageLifecycle;
        // onActivityAvailable fires only when there was no current activity, such as the first
        // resume or a resume after a pause cleared it; a direct switch from one activity to
        // another skips it.
        if (lifecycle.currentActivity == null) {
            lifecycle.currentActivity = activity;
            for (Map.Entry<String, InAppLayoutTracker.LayoutCallback> entry : InAppDisplayLog.layoutCallbacks.entrySet()) {
                entry.getValue().onActivityAvailable();
            }
        } else {
            lifecycle.currentActivity = activity;
        }
        // Activity listeners hear about every resume, with the activity that was just made
        // current.
        for (Map.Entry<String, InAppDisplayLog.ActivityListener> entry : InAppDisplayLog.activityListeners.entrySet()) {
            entry.getValue().available(lifecycle.currentActivity);
        }
        // A failure while reading the decor view or adding a listener is printed and skipped, so
        // onActivityChanged below still runs.
        try {
            ViewTreeObserver viewTreeObserver = lifecycle.currentActivity.getWindow().getDecorView().getViewTreeObserver();
            for (Map.Entry<String, InAppLayoutTracker.LayoutCallback> entry : InAppDisplayLog.layoutCallbacks.entrySet()) {
                InAppDisplayLog.LayoutListener listener = new InAppDisplayLog.LayoutListener(lifecycle, entry.getValue(), entry.getKey());
                viewTreeObserver.addOnGlobalLayoutListener(listener);
                // The map is keyed like layoutCallbacks, so each key holds the listener from the
                // latest resume.
                InAppDisplayLog.layoutListeners.put(entry.getKey(), listener);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        lifecycle.onActivityChanged();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        InAppDisplayLog lifecycle = inAppMessageLifecycle;
        // Identity check: pausing an activity that is not current leaves currentActivity
        // unchanged.
        if (activity == lifecycle.currentActivity) {
            lifecycle.currentActivity = null;
        }
        lifecycle.onActivityChanged();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        InAppDisplayLog lifecycle = inAppMessageLifecycle;
        // The map is emptied when any activity is destroyed, not only the current one.
        InAppDisplayLog.layoutListeners.clear();
        if (activity == lifecycle.currentActivity) {
            lifecycle.currentActivity = null;
        }
        lifecycle.onActivityChanged();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        InAppDisplayLog lifecycle = inAppMessageLifecycle;
        if (activity == lifecycle.currentActivity) {
            lifecycle.currentActivity = null;
        }
        // Listeners get stopped for every stopped activity, current or not, after currentActivity
        // may have been cleared.
        for (Map.Entry<String, InAppDisplayLog.ActivityListener> entry : InAppDisplayLog.activityListeners.entrySet()) {
            entry.getValue().stopped(activity);
        }
        lifecycle.onActivityChanged();
    }

    /**
     * Nothing happens on start; the resume handler does the setup.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }
}
