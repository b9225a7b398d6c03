/*
 * Queues in-app messages and shows them one by one. handle adds a message and calls showNext,
 * which takes the head of the queue only when nothing is shown or being built and an activity is
 * current. show applies the redisplay limits and builds a ContentStyle on the activity's UI
 * thread; detach clears the shown message and starts the next one. The controller learns of
 * activities through its entry in InAppDisplayLog.activityListeners, and its display counts live
 * only in memory.
 */
package ir.dorravo.notification.inapp2

import android.app.Activity
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.actions.DismissAction
import ir.dorravo.notification.actionsupport.ActionContext2
import ir.dorravo.notification.actionsupport.ActionExecutor
import ir.dorravo.notification.channel.TrackNotificationSender
import ir.dorravo.notification.messages.downstream.InAppMessage

/**
 * The in-app message controller: shows each message on the current activity, one at a time and
 * as often as its redisplay stats allow. Messages wait while in-app messaging is paused or
 * suppressed, or while no activity is on screen.
 */
internal open class InAppLifecycleState(
    private val config: NotificationSettings2,
    private val displayLog: InAppDisplayLog,
    private val actionContext: ActionContext2,
    val trackSender: TrackNotificationSender,
    private val storage: MetrixStorage,
) {
    val displayedIds: MutableSet<String> = mutableSetOf()
    private val pending = ArrayDeque<InAppMessage>()
    private val displayCounts = mutableMapOf<String, Int>()
    private val lastDisplays = mutableMapOf<String, Long>()
    private var current: ContentStyle? = null
    var paused = false
        private set
    private var suppressed = false
    /**
     * Covers the gap between leaving show and the UI thread setting current, so showNext cannot
     * start a second display in the meantime.
     */
    @Volatile
    private var showing = false

    init {
        InAppDisplayLog.activityListeners["InAppLifecycleState"] = object : InAppDisplayLog.ActivityListener {
            override fun available(activity: Activity) = showNext()
            override fun stopped(activity: Activity) {
                // Only a stop of the activity whose window holds the message hides it; a stop of
                // any other activity leaves the message up.
                current?.let { if (it.rootView == activity.window.decorView) hide(it.message) }
            }
        }
    }

    @Synchronized
    fun handle(message: InAppMessage) {
        Mlog.debug("InApp", "In-app message received", "Id" to message.messageId)
        if (pending.none { it == message }) pending.addLast(message)
        showNext()
    }

    @Synchronized
    private fun showNext() {
        if (paused || suppressed || current != null || showing) return
        displayLog.currentActivity ?: return
        val message = pending.removeFirstOrNull() ?: return
        show(message, DismissAction())
    }

    open fun setSuppressed(suppressed: Boolean) {
        this.suppressed = suppressed
        if (!suppressed) showNext()
    }

    open fun show(message: InAppMessage, executor: ActionExecutor) {
        // Without an activity, the message goes back to the front of the queue and keeps its turn.
        val activity = displayLog.currentActivity ?: return pending.addFirst(message)
        val count = displayCounts[message.messageId] ?: 0
        val sinceLast = System.currentTimeMillis() - (lastDisplays[message.messageId] ?: 0L)
        // With limit 2 and delay 60, displays with counts 0, 1 and 2 pass, and the fourth display
        // is refused. A repeat 59 s after the last display is refused, since 59000 < 60000. A
        // first display has no last time, so sinceLast is the whole clock value and passes.
        if (count > message.redisplayStats.limit || sinceLast < message.redisplayStats.delay * 1000) {
            Mlog.debug("InApp", "In-app message may not be shown again yet", "Id" to message.messageId)
            // A refused message is dropped rather than requeued, and the next one is tried.
            return showNext()
        }
        displayCounts[message.messageId] = count + 1
        lastDisplays[message.messageId] = System.currentTimeMillis()
        showing = true
        activity.runOnUiThread {
            current = ContentStyle(message, activity, executor).also { it.show() }
            showing = false
        }
    }

    open fun hide(message: InAppMessage) {
        val shown = current?.takeIf { it.message == message } ?: return
        shown.dismiss(null)
    }

    open fun dismiss(message: InAppMessage) {
        hide(message)
        pending.remove(message)
    }

    open fun pause() {
        paused = true
        current?.let { hide(it.message) }
    }

    open fun resume() {
        paused = false
        showNext()
    }

    fun attach(message: InAppMessage) {
        message.isDisplayedInSession = true
    }

    fun detach(message: InAppMessage) {
        if (current?.message == message) current = null
        showNext()
    }
}
