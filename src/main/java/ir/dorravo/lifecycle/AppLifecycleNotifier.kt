package ir.dorravo.lifecycle

import android.app.Activity
import android.app.Application
import ir.dorravo.utils.common.rx.PublishRelay

/**
 * Tells when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops).
 */
class AppLifecycleNotifier(application: Application) : ActivityLifecycleCallback() {
    private var startedActivities = 0

    val onAppOpened = PublishRelay<Boolean>()
    val onAppClosed = PublishRelay<Boolean>()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun isAppInForeground(): Boolean = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) onAppOpened.accept(true)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) onAppClosed.accept(true)
    }
}
