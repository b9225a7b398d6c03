/*
 * Posts the stored billboard events to the server in chunks as a background work task. It splits
 * the event store into chunks sized by the "eventRequestChunkCount" config value (300 by default)
 * and sends each one through the event API. A MultiStepActionStateHolder sized to the chunk count
 * is given a StepResultListener wrapping the task result, and each chunk's sender and step
 * callback receive that holder and the chunk's index.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.throwTapsellException
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.ChunkErrorHandler
import ir.tapsell.mediation.billboard.internal.ChunkSender
import ir.tapsell.mediation.billboard.internal.ChunkStepCallback
import ir.tapsell.mediation.billboard.internal.ChunkSuccessHandler
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.billboard.internal.ResponseCallbackWrapper
import ir.tapsell.mediation.billboard.internal.StepResultListener
import ir.tapsell.mediation.billboard.internal.eventComponents
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.callBy

internal class EventPosterTask(appContext: Context, params: WorkerParameters) :
    BasicTapsellTask("BillboardEventPoster", appContext, params) {

    override fun perform(resultCompleter: TaskResult) {
        val billboardInstance = TapsellInternals.getComponent(BillboardComponent::class.java)
        // Without the billboard component the task raises an exception instead of completing the
        // result.
        if (billboardInstance == null) {
            throwTapsellException(
                "Error trying to retrieve billboard instance in event poster task"
            )
        } else {
            val eventComponents = eventComponents()
            // An empty store completes with success at once, so no request is made and no state
            // holder is created.
            if (eventComponents.eventStore.isEmpty()) {
                resultCompleter.success()
            } else {
                val eventStore = eventComponents.eventStore
                val config = eventComponents.config
                // chunked keeps event order and only the last chunk may be shorter: 650 events
                // with the default 300 give chunks of 300, 300 and 50, so the holder expects 3
                // steps.
                val chunks =
                    eventStore.chunked(
                        config.getInteger(
                            "eventRequestChunkCount",
                            300
                        )
                    )

                val stateHolder = MultiStepActionStateHolder(chunks.size)
                // The listener is registered before any request is issued, so no chunk can report
                // to the holder before it is listening.
                stateHolder.wait(StepResultListener(resultCompleter))
                chunks.forEachIndexed { index, events ->
                    val sender = ChunkSender(eventComponents, events, stateHolder, index)
                    val callback = ChunkStepCallback(stateHolder, index)
                    // The log entry counts events per class, for example {A=2, B=1}, and
                    // serializes the chunk to JSON only to report its length.
                    Tlog.debug(
                        LogTags.billboard, LogTags.eventTag, "Sending events",
                        "Count" to events.groupBy { it::class.simpleName }.mapValues { it.value.size },
                        "Events" to events,
                        "Size" to eventComponents.closureAdapter.toJson(events).length
                    )

                    // The success handler gets the chunk and its sender, while the error handler
                    // only reports through the step callback.
                    val successHandler = ChunkSuccessHandler(events, sender)
                    val errorHandler = ChunkErrorHandler(callback)
                    eventComponents.eventSender.eventApi.postEvents(events)
                        .callBy(ResponseCallbackWrapper(successHandler), errorHandler)
                }

            }

        }
    }

}
