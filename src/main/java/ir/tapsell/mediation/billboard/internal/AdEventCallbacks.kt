/*
 * Routes each shown ad's impression, click, closure and failure to three places: the listeners
 * kept in the store, the event recorder (as a task on the CPU executor) and the tracking callbacks
 * listed in the ad's config. The init block subscribes to the store's impression and show-failure
 * relays and to the show handler's failure relay, so pages only publish and this class fans the
 * event out. Callbacks are looked up in the page registry on every event. State listeners are
 * removed on closure or failure, so a later event for the same id finds none.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.event.ClickEventTask
import ir.tapsell.mediation.billboard.ad.event.ClosureEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.FailureEventTask
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventTask
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Carries a shown ad's events to the adapter listeners, the event recorder and the ad's tracking
 * URLs.
 */
internal class AdEventCallbacks(private val component: BillboardComponentImpl) {
    private val store = component.store()

    /**
     * Both failure sources end in the same onFailure, so a page failure and a show-handler failure
     * are handled alike.
     */
    init {
        store.onImpression.justDo { onImpression(it) }
        store.onShowFailure.justDo { onFailure(it) }
        component.showHandler().onFailure.justDo { onFailure(it) }
    }

    /**
     * An unknown id, or a page with no config, gives an empty list, so every callback loop below
     * does nothing.
     */
    private fun callbacks(adId: String): List<Callback> =
        component.pageRegistry.getPage(adId)?.config?.callbacks.orEmpty()

    fun onImpression(adId: String) {
        // getOrPut creates the state if the ad has none yet, so complete() still runs for an id
        // not seen before.
        store.lifecycleStates.getOrPut(adId) { LifecycleState() }.complete()
        cpuExecutor(ImpressionEventTask(component.eventRecorder, Event.Impression(adId)))
        callbacks(adId).forEach {
            // Impression callbacks fire at once, and Custom ones are scheduled for their trigger
            // time. Any other kind is left for the click, closure and failure paths.
            when (it) {
                is Callback.Impression -> component.callbackReporter.call(adId, it)
                is Callback.Custom -> TimingManagerProvider.triggerScheduler()
                    .schedule(it.triggerTime, adId, ElementKeyFirst, Runnable { component.callbackReporter.call(adId, it) })
                else -> {}
            }
        }
    }

    fun onClick(adId: String, tag: String) {
        // Event listeners stay registered after a click. State listeners are the ones removed on
        // closure or failure.
        store.eventListeners[adId]?.forEach { it.onClick() }
        cpuExecutor(ClickEventTask(component.eventRecorder, Event.Click(adId, elementTag = tag)))
        callbacks(adId).filterIsInstance<Callback.Click>().forEach { component.callbackReporter.call(adId, it) }
    }

    /**
     * completionState holds each page's completion.
     */
    fun onClosed(adId: String, completionState: List<Boolean>, completed: Boolean) {
        // The type is read before listeners are told. It is null when no page is registered.
        val adType = component.pageRegistry.getPage(adId)?.config?.adType
        // remove() means each listener list is told of closure at most once; a second close for
        // the same id finds nothing.
        store.stateListeners.remove(adId)?.forEach { it.onClosed(completed, adType) }
        cpuExecutor(ClosureEventTask(component.eventRecorder, Event.Closure(adId, completionState = completionState)))
        callbacks(adId).filterIsInstance<Callback.Closure>().forEach { component.callbackReporter.call(adId, it) }
    }

    fun onFailure(failure: BillboardShowFailure) {
        store.stateListeners.remove(failure.pageId)?.forEach { it.onFailure(failure.message) }
        cpuExecutor(FailureEventTask(component.eventRecorder, Event.Failure(failure.pageId, message = failure.message)))
        callbacks(failure.pageId).filterIsInstance<Callback.Failure>()
            .forEach { component.callbackReporter.call(failure.pageId, it) }
        // The page is closed last, after listeners, the recorder and the callbacks have been
        // served.
        component.pageRegistry.getPage(failure.pageId)?.close()
    }
}
