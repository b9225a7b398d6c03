/*
 * Posts all stored billboard callback reports to the event API in chunks as a background task. The
 * reports are split by the configured chunk size, and one MultiStepActionStateHolder sized to the
 * chunk count tracks the requests. Each chunk gets its own response and error handlers tagged with
 * its index, and CallbackReportFinisher wraps the task's result.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.throwTapsellException
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.CallbackChunkErrorHandler
import ir.tapsell.mediation.billboard.internal.CallbackChunkFailureHandler
import ir.tapsell.mediation.billboard.internal.CallbackChunkRequest
import ir.tapsell.mediation.billboard.internal.CallbackChunkSender
import ir.tapsell.mediation.billboard.internal.CallbackReportFinisher
import ir.tapsell.mediation.billboard.internal.CallbackReporterProvider
import ir.tapsell.mediation.billboard.internal.CallbackResponseHandler
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.callBy

internal class CallbackReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("BillboardCallbackReporter", context, workerParameters) {
    override fun perform(result: TaskResult) {
        if (TapsellInternals.getComponent(BillboardComponent::class.java) == null) {
            throwTapsellException("Error trying to retrieve billboard instance in callback reporter task")
        }

        val reporter = CallbackReporterProvider.provide()
        val reports = reporter.reports
        // With no reports the task succeeds at once without sending any request.
        if (reporter.reports.isEmpty()) {
            result.success()
            return
        }

        // Falls back to 300 per chunk when the config has no value; for example, 650 reports give
        // chunks of 300, 300 and 50. Kotlin's chunked throws for a size of zero or less.
        val chunks = reports.chunked(
            reporter.config.getInteger(
                "callbackReportRequestChunkCount", 300
            )
        )
        // The finisher is created and given its CallbackReportFinisher before any chunk is posted,
        // so it is in place whatever order the responses arrive in.
        val finisher = MultiStepActionStateHolder(chunks.size)
        finisher.wait(CallbackReportFinisher(result))
        chunks.forEachIndexed { index, reports ->
            Tlog.debug(
                LogTags.billboard, LogTags.callbackTag, "Sending callback reports",
                "Count" to reports.size, "Reports" to reports
            )
            val handler = CallbackResponseHandler(
                CallbackChunkRequest(
                    reports,
                    CallbackChunkSender(reporter, reports, finisher, index)
                )
            )
            val errorHandler = CallbackChunkErrorHandler(
                CallbackChunkFailureHandler(
                    finisher,
                    index
                )
            )
            // The index passed to both handlers ties each request's outcome to one step of the
            // finisher.
            reporter.networkCourier.eventApi.postReports(reports).callBy(handler, errorHandler)
        }
    }
}
