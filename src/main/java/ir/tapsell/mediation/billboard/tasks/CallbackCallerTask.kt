/*
 * Calls one callback URL taken from the task's input data as a background task and can report the
 * outcome. A failed call stores its message and asks for a retry. When the retry limit is hit,
 * onMaximumRetriesReached sends a failed UrlCallbackReport carrying that message, while a
 * successful call can send a successful one. The success and failure report flags in the input
 * data decide which outcomes get reported.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.throwTapsellException
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CallbackReporter
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.billboard.internal.EventApi
import ir.tapsell.mediation.billboard.internal.NetworkCourierProvider
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class CallbackCallerTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardCallbackCaller", context, workerParameters) {
    lateinit var networkCourier: EventApi
    lateinit var callbackReporter: CallbackReporter
    var errorMessage: String? = null

    /**
     * Reads callbackReporter, which only perform assigns, so perform must have run on this
     * instance first; a missing ad id or tag skips the report without error.
     */
    override fun onMaximumRetriesReached() {
        if (!inputData.getBoolean("input-data-failure-report", false))
            return
        val adId = inputData.getString("input-data-ad-id") ?: return
        val placementTag = inputData.getString("input-data-tag") ?: return
        callbackReporter.report(UrlCallbackReport(adId, placementTag, false, errorMessage))
    }

    override suspend fun perform(): CoroutineTapsellTask.TaskResult {
        if (TapsellInternals.getComponent(BillboardComponent::class.java) == null) {
            throwTapsellException("Error trying to retrieve billboard instance in callback caller task")
        }

        networkCourier = NetworkCourierProvider.provide()
        callbackReporter = CallbackReporterProvider.provide()
        // A missing URL returns Failure rather than Retry, since retrying cannot supply it.
        val url = inputData.getString("input-data-url")
            ?: return CoroutineTapsellTask.TaskResult.Failure(Throwable("Callback URL is not provided"))
        val result = networkCourier.send(url)
        // A failure, or a success whose value is null, returns Retry; errorMessage is set only on
        // failure.
        result.onFailure { errorMessage = it.message }.getOrNull() ?: return CoroutineTapsellTask.TaskResult.Retry
        if (inputData.getBoolean("input-data-success-report", false)) {
            val adId = inputData.getString("input-data-ad-id") ?: return CoroutineTapsellTask.TaskResult.Success
            val placementTag = inputData.getString("input-data-tag") ?: return CoroutineTapsellTask.TaskResult.Success
            callbackReporter.report(UrlCallbackReport(adId, placementTag, true))
        }
        return CoroutineTapsellTask.TaskResult.Success
    }
}
