/*
 * Keeps ad events in a stored list until a poster task handles them. The event task classes call
 * record, which drops duplicates, caps the list size, appends the event and then signals on
 * eventsRelay. The subscription set up in init turns each signal into a request to schedule the
 * event poster task.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.ClickAdapterFactory
import ir.tapsell.mediation.billboard.internal.EventAdapterFactory
import ir.tapsell.mediation.billboard.internal.EventApi
import ir.tapsell.mediation.billboard.internal.EventConfigReader
import ir.tapsell.mediation.billboard.internal.EventStorageHelper
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.billboard.internal.PageRegistry
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.tasks.EventPosterTaskOptions

internal class EventRecorder(
    val taskScheduler: TaskScheduler,
    val eventSender: EventApi,
    val config: EventConfigReader,
    val eventStorageHelper: EventStorageHelper,
    val pageRegistry: PageRegistry,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {

    val closureAdapter by lazy(ClickAdapterFactory(moshi))
    private val eventJsonAdapter by lazy(EventAdapterFactory(moshi))
    /**
     * Pending events, kept in TapsellStorage under a fixed key; record checks this list for
     * duplicates and for size before each append.
     */
    val eventStore =
        storage.createStoredList("billboard-ad-events", Event::class.java)
    val eventsRelay = PublishRelay<Boolean>()

    init {
        // Each new event asks for a post; the poster's KEEP policy folds them into one.
        eventsRelay.justDo { taskScheduler.scheduleTask(EventPosterTaskOptions) }
    }

    fun record(event: Event) {
        // Duplicates are found by the list's contains check, so an equal event that is already
        // pending is logged and then neither stored nor signalled again.
        if (eventStore.contains(event)) {
            Tlog.warn(
                LogTags.billboard, LogTags.eventTag, "Duplicate ad event was provided",
                "event" to eventJsonAdapter.toJson(event)
            )
            return
        }
        // When the count reaches the configured cap (default 1500), the whole list is cleared
        // rather than trimmed; for example, with 1500 pending events and the default cap, the list
        // is emptied and then holds only the new event.
        if (eventStore.size >= config.getInteger(
                "maxStoredEventsCount",
                1500
            )
        ) {
            Tlog.warn(LogTags.billboard, LogTags.eventTag, "Too many events are already pending. The storage will be wiped out.")
            eventStore.clear()
        }

        Tlog.info.message("New event was provided")
            .withTags(LogTags.billboard, LogTags.eventTag)
            .withData("event", eventJsonAdapter.toJson(event)).useLogCatLevel(LogLevel.TRACE)
            .log()

        eventStore += event

        // Emitted only after the append, so the poster task is requested only once the event is in
        // the store.
        eventsRelay.accept(true)
    }

}
