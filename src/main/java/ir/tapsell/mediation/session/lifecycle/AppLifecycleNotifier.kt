package ir.tapsell.mediation.session.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

/**
 * Whether the app has an activity on screen.
 */
class AppState {
    @Volatile
    var onForeground: Boolean = false
        internal set
}

/**
 * Follows the app's activities: which one is resumed or paused, and when the app goes to the
 * background (no activity started any more).
 */
class AppLifecycleNotifier : Application.ActivityLifecycleCallbacks {
    val appState = AppState()
    val activityResumed = PublishRelay<String>()
    val activityPaused = PublishRelay<String>()
    val appBackgrounded = PublishRelay<Boolean>()
    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        appState.onForeground = true
    }

    override fun onActivityResumed(activity: Activity) = activityResumed.accept(activity.javaClass.simpleName)

    override fun onActivityPaused(activity: Activity) = activityPaused.accept(activity.javaClass.simpleName)

    override fun onActivityStopped(activity: Activity) {
        startedActivities = maxOf(0, startedActivities - 1)
        if (startedActivities == 0) {
            appState.onForeground = false
            appBackgrounded.accept(true)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
