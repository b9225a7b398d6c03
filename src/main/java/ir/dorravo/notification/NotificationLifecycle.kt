/*
 * Turns app lifecycle callbacks into Rx streams of foreground and background state. ON_START and
 * ON_STOP push true and false into a behavior relay. From that relay, backgroundStream emits a
 * false for each move to the background. foregroundStream instead reads visibilityRelay, which
 * nothing in this class feeds.
 */
package ir.dorravo.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import ir.dorravo.notification.config.MainThreadScheduler
import ir.dorravo.notification.utils.rx.BehaviorRelay
import ir.dorravo.notification.utils.rx.PublishRelay

internal class NotificationLifecycle : LifecycleObserver {

    // Holds the latest foreground state and replays it to each new subscriber.
    private val foregroundRelay: BehaviorRelay<Boolean> = BehaviorRelay.create<Boolean>()
    /**
     * Duplicates are dropped before filtering, so relay values true, false, false, from a start
     * and two stops, emit a single false.
     */
    val backgroundStream: Observable<Boolean> = foregroundRelay
        .distinctUntilChanged()
        .filter(::isBackground)

    val visibilityRelay: BehaviorRelay<Boolean> = BehaviorRelay.create()

    /** Accepts true once the device has booted (BootCompletedTask). */
    val bootCompleted: PublishRelay<Boolean> = PublishRelay.create()
    /**
     * Only true values pass, and they are delivered on the main-thread scheduler.
     */
    val foregroundStream: Observable<Boolean> = visibilityRelay
        .observeOn(MainThreadScheduler.get())
        .filter(::isForeground)

    init {
        // The visibility stream is built but not subscribed to
        foregroundRelay
            .distinctUntilChanged()
            .filter(::isVisible)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun moveToForeground() {
        foregroundRelay.accept(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun moveToBackground() {
        foregroundRelay.accept(false)
    }

    companion object {
        fun isVisible(isForeground: Boolean) = isForeground
        fun isForeground(isForeground: Boolean) = isForeground
        fun isBackground(isForeground: Boolean) = !isForeground
    }
}
