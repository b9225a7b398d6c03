package ir.tapsell.mediation.billboard.internal

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Which events may cancel, pause or resume a scheduled task.
 */
interface ElementKey

/**
 * A page's own timers: cancelled when the page hides, paused while its pause layout shows.
 */
object ElementKeyFirst : ElementKey

/**
 * The pause layout's timers: they keep running while the page is paused.
 */
object ElementKeySecond : ElementKey

/**
 * The page and element event hub of the shown ads, keyed by ad id. Elements report their states
 * here and the trigger scheduler listens here.
 */
internal class ShowHandler {
    val cancelA = mutableMapOf<String, PublishRelay<Unit>>()
    val cancelB = mutableMapOf<String, PublishRelay<Unit>>()
    val pauseA = mutableMapOf<String, PublishRelay<Unit>>()
    val pauseB = mutableMapOf<String, PublishRelay<Unit>>()
    val resumeA = mutableMapOf<String, PublishRelay<Unit>>()
    val resumeB = mutableMapOf<String, PublishRelay<Unit>>()

    val shown = mutableMapOf<String, PublishRelay<String>>()
    val paused = mutableMapOf<String, PublishRelay<String>>()
    val active = mutableMapOf<String, PublishRelay<String>>()
    val showFailed = mutableMapOf<String, PublishRelay<String>>()
    val destroyed = mutableMapOf<String, PublishRelay<String>>()
    val appeared = mutableMapOf<String, PublishRelay<String>>()
    val disappeared = mutableMapOf<String, PublishRelay<String>>()
    val clicked = mutableMapOf<String, PublishRelay<String>>()
    val mute = mutableMapOf<String, PublishRelay<Unit>>()
    val hidden = mutableMapOf<String, PublishRelay<Unit>>()

    val onFailure = PublishRelay<BillboardShowFailure>()

    /**
     * The page's dismiss time came: its timers stop and the ad ends.
     */
    fun pageHidden(pageId: String) {
        cancelA.fetchOrCreate(pageId).accept(Unit)
        hidden.fetchOrCreate(pageId).accept(Unit)
    }

    fun pageShown(pageId: String) = resumeA.fetchOrCreate(pageId).accept(Unit)

    fun pagePaused(pageId: String) = pauseA.fetchOrCreate(pageId).accept(Unit)
}

internal object ConfigHolderInstance {
    var instance: ShowHandler? = null
}

/**
 * The element state streams of the hub, as elements report them.
 */
internal class ElementStateNotifier(hub: ShowHandler) {
    val showHandlers = hub.shown
    val pausedHandlers = hub.paused
    val activeHandlers = hub.active
    val showFailureHandlers = hub.showFailed
    val destroyedHandlers = hub.destroyed
    val appearedHandlers = hub.appeared
    val disappearedHandlers = hub.disappeared
}

internal object ElementStateNotifierHolder {
    var instance: ElementStateNotifier? = null
}

/**
 * The element state streams of the hub, as element-relative triggers wait on them.
 */
internal class TriggerEventSource(hub: ShowHandler) {
    val destroyed = hub.destroyed
    val paused = hub.paused
    val active = hub.active
    val appear = hub.appeared
    val disappear = hub.disappeared
    val click = hub.clicked
}

internal object TriggerEventSourceHolder {
    var instance: TriggerEventSource? = null
}

/**
 * The video players of the shown ads, keyed by ad id, for playback-relative triggers.
 */
internal class TriggerStateStore(hub: ShowHandler) {
    val hosts = mutableMapOf<String, MutableList<PlayerHost>>()
}

internal object TriggerStateStoreHolder {
    var instance: TriggerStateStore? = null
}

/**
 * A task waiting for its delay, counted from start.
 */
internal class RunningTask(val runnable: Runnable, val start: Time, val delay: Time)

/**
 * One-shot timers by id, which can be paused (the rest of the delay is kept) and resumed.
 */
internal class TimerScheduler {
    val runningTasks = mutableMapOf<String, RunningTask>()
    val pendingTasks = mutableMapOf<String, RunningTask>()
    val timer = Timer()

    fun cancel(id: String) {
        runningTasks.remove(id)
        pendingTasks.remove(id)
        timer.handler.removeCallbacksAndMessages(id)
    }

    fun pause(id: String) {
        val running = runningTasks.remove(id) ?: return
        timer.handler.removeCallbacksAndMessages(id)
        val left = running.delay.toMillis() - (timer.now().toMillis() - running.start.toMillis())
        pendingTasks[id] = RunningTask(running.runnable, timer.now(), millis(maxOf(left, 0L)))
    }

    /**
     * Tasks start, pause and fire on one clock, the handler's uptime.
     */
    class Timer {
        val handler = Handler(Looper.getMainLooper())

        fun now(): Time = millis(SystemClock.uptimeMillis())

        fun schedule(delay: Time, runner: ScheduledTaskRunner) {
            handler.postAtTime(runner, runner.taskId, SystemClock.uptimeMillis() + delay.toMillis())
        }
    }
}

internal object SchedulerHolder {
    var instance: TimerScheduler? = null
}

/**
 * Runs the task when its timer fires, unless it was cancelled or paused meanwhile.
 */
internal class ScheduledTaskRunner(private val scheduler: TimerScheduler, val taskId: String) : Runnable {
    override fun run() {
        scheduler.runningTasks.remove(taskId)?.runnable?.run()
    }
}

internal object ActionBinder {
    fun bind(map: MutableMap<String, PublishRelay<Unit>>, ref: String, action: () -> Unit) {
        map.fetchOrCreate(ref).justDo { action() }
    }
}

/**
 * Fires onReached once the host's video reaches the position.
 */
internal class PlaybackWait(
    val onReached: () -> Unit,
    val position: TriggerTime.VideoRelative.PlaybackPosition,
    val host: PlayerHost,
)
