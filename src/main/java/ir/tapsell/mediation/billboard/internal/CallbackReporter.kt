/*
 * Schedules one caller task per tracking callback, passing the URL, both report flags, the ad id
 * and the tag as work Data. Outcomes handed to report() are added to a stored list, and the poster
 * task is scheduled to send them. The chunk helpers follow a posted chunk: a response runs the
 * sender, which removes the chunk from the list and marks its step index done. A failure or error
 * marks that index failed, and the finisher maps the overall result to success or retry.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.Data
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTaskOptions
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTaskOptions
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

/**
 * Calls an ad's tracking URLs (one CallbackCallerTask each) and keeps the outcomes that the ad
 * asked to hear of until CallbackReportPosterTask sends them.
 */
internal class CallbackReporter(
    private val taskScheduler: TaskScheduler,
    val networkCourier: EventApi,
    val config: EventConfigReader,
    storage: TapsellStorage,
) {
    /**
     * Kept in storage, so unsent reports last across poster runs.
     */
    val reports = storage.createStoredList("billboard-callback-reports", UrlCallbackReport::class.java)

    fun call(adId: String, callback: Callback) {
        // The callback's try count goes into the task options. The Data keys must match the ones
        // the caller task reads.
        taskScheduler.scheduleTask(
            CallbackCallerTaskOptions(callback.tryCount),
            Data.Builder()
                .putString("input-data-url", callback.url)
                .putBoolean("input-data-success-report", callback.successReport)
                .putBoolean("input-data-failure-report", callback.failureReport)
                .putString("input-data-ad-id", adId)
                .putString("input-data-tag", callback.tag)
                .build()
        )
    }

    fun report(report: UrlCallbackReport) {
        reports += report
        // The poster is scheduled on every report, not once per batch.
        taskScheduler.scheduleTask(CallbackReportPosterTaskOptions)
    }
}

/**
 * Ends the report poster task once every chunk has answered: retry if any failed.
 */
internal class CallbackReportFinisher(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) = if (success) result.success() else result.retry()
}

internal class CallbackChunkSender(
    private val reporter: CallbackReporter,
    private val chunk: List<UrlCallbackReport>,
    private val finisher: MultiStepActionStateHolder,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Reports leave the list only after the server answers, so a failed chunk stays for the
        // next run.
        reporter.reports.removeAll(chunk)
        finisher.onSuccess(index)
    }
}

internal class CallbackChunkRequest(
    val reports: List<UrlCallbackReport>,
    val sender: CallbackChunkSender,
)

internal class CallbackResponseHandler(private val request: CallbackChunkRequest) : (Unit) -> Unit {
    override fun invoke(response: Unit) = request.sender()
}

internal class CallbackChunkFailureHandler(
    private val finisher: MultiStepActionStateHolder,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = finisher.onFailure(index)
}

internal class CallbackChunkErrorHandler(private val handler: CallbackChunkFailureHandler) : (Throwable) -> Unit {
    /**
     * An error is treated like a failure: the same index is marked failed.
     */
    override fun invoke(error: Throwable) = handler()
}
