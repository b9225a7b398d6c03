package ir.tapsell.mediation.session.internal

import android.os.SystemClock
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.session.SessionStop
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTaskOptions

internal class SessionActivity(val name: String, val duration: Long)

/**
 * Tracks the user's session: a session starts when an activity resumes after the last one ended,
 * records each activity and the time spent in it, and, once the app goes to the background, has
 * SessionEndDetectorTask check a while later whether it is still there.
 */
internal class SessionProvider(
    private val lifecycleNotifier: AppLifecycleNotifier,
    val state: SessionState,
    private val taskScheduler: TaskScheduler,
    private val config: CoreConfig,
    private val localStorage: TapsellStorage,
) {
    val activities: MutableList<SessionActivity> = mutableListOf()
    val sessionStopRelay = PublishRelay<SessionStop>()
    private var resumedAt = 0L

    fun initialize() {
        lifecycleNotifier.activityResumed.justDo {
            if (state.ended) state.startNew()
            resumedAt = SystemClock.elapsedRealtime()
        }
        lifecycleNotifier.activityPaused.justDo { name ->
            activities.add(SessionActivity(name, SystemClock.elapsedRealtime() - resumedAt))
        }
        lifecycleNotifier.appBackgrounded.justDo {
            taskScheduler.scheduleTask(
                SessionEndDetectorTaskOptions,
                initialDelay = config.getTime("sessionEndThreshold", seconds(30))
            )
        }
    }
}
