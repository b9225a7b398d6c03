/*
 * Wires the callbacks of posting recorded events in chunks. A chunk's success passes through
 * ResponseCallbackWrapper and ChunkSuccessHandler to ChunkSender, which removes that chunk's
 * events from the store and marks its index done. A failure passes through ChunkErrorHandler to
 * ChunkStepCallback, which marks the index failed and removes nothing. StepResultListener maps one
 * success flag to task success or retry.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventRecorder
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi

/**
 * Ends the event poster task once every chunk has answered: retry if any failed.
 */
internal class StepResultListener(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = if (success) result.success() else result.retry()
}

/**
 * A posted chunk leaves the store and counts as a done step.
 */
internal class ChunkSender(
    private val recorder: EventRecorder,
    private val events: List<Event>,
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Events leave the store only after a successful post, so a failed chunk's events stay for
        // the retry.
        recorder.eventStore.removeAll(events)
        stateHolder.onSuccess(index)
    }
}

internal class ChunkSuccessHandler(val events: List<Event>, private val sender: ChunkSender) : () -> Unit {
    override fun invoke() = sender()
}

internal class ResponseCallbackWrapper(private val handler: ChunkSuccessHandler) : (Unit) -> Unit {
    override fun invoke(response: Unit) = handler()
}

internal class ChunkStepCallback(
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = stateHolder.onFailure(index)
}

internal class ChunkErrorHandler(private val callback: ChunkStepCallback) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = callback()
}

/**
 * The adapter of a list of events, as they are posted.
 */
internal class ClickAdapterFactory(private val moshi: TapsellMoshi) : () -> JsonAdapter<List<Event>> {
    /**
     * The list is given as a parameterized type because its generic argument is erased at runtime.
     */
    override fun invoke(): JsonAdapter<List<Event>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java))
}

internal class EventAdapterFactory(private val moshi: TapsellMoshi) : () -> JsonAdapter<Event> {
    override fun invoke(): JsonAdapter<Event> = moshi.adapter(Event::class.java)
}
