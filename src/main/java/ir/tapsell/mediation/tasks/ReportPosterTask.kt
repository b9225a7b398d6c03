/*
 * Background work that uploads the report manager's pending reports to the server in chunks of a
 * configurable size. A MultiStepActionStateHolder sized to the number of chunks tracks each chunk
 * by its index, and SendResultHandler waits on that holder to settle the task result. Each chunk
 * is posted with the current time, the device time info and the mediation application id. A
 * successful post goes through LogSentReportsAction to a RemoveSentReportsAction for that chunk
 * and step. A failed post goes through LogSendFailureAction to a ReportFailureAction for the same
 * step.
 */
package ir.tapsell.mediation.tasks

import android.content.Context

import androidx.work.WorkerParameters

import errors.throwTapsellException

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.ReportResponseHandler
import ir.tapsell.mediation.report.LogSendFailureAction
import ir.tapsell.mediation.report.LogSentReportsAction
import ir.tapsell.mediation.report.RemoveSentReportsAction
import ir.tapsell.mediation.report.ReportFailureAction
import ir.tapsell.mediation.report.SendResultHandler

internal class ReportPosterTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask(
    "Report",
    context,
    workerParameters
) {

    override fun perform(result: TaskResult) {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (mediatorComponent != null) {
            with(mediatorComponent.reportManager()) manager@{
                // With no reports there is nothing to send, so the task succeeds at once without
                // making any request.
                if (reports.isEmpty()) {
                    result.success()
                } else {
                    // The chunk size comes from the config key mediationReportRequestChunkCount
                    // and defaults to 5. For example, 12 reports with a size of 5 give chunks of
                    // 5, 5 and 2, which means three requests.
                    reports.chunked(
                        config.getInteger("mediationReportRequestChunkCount", 5)
                    ).also {
                        it.size.run {
                            // The holder is created with the chunk count, one step per request, so
                            // the index i used below always falls within its steps.
                            with(MultiStepActionStateHolder(this)) holder@{
                                // SendResultHandler is registered before the first request is
                                // sent. It is the only object here that holds the task result, so
                                // the task outcome comes from the holder's steps.
                                wait(SendResultHandler(result))
                                // Each chunk's actions receive its index i, so success or failure
                                // is recorded against that chunk's own step rather than a shared
                                // one.
                                it.forEachIndexed { i, chunk ->
                                    val removeSentReports = RemoveSentReportsAction(
                                        this@manager,
                                        chunk,
                                        this@holder,
                                        i
                                    )
                                    val reportFailure = ReportFailureAction(
                                        this@holder,
                                        i
                                    )
                                    // Count maps each report class name to how many reports of
                                    // that class the chunk holds. For example, two reports of one
                                    // class and one of another give counts of 2 and 1. Size is the
                                    // length of the chunk's JSON.
                                    Tlog.run {
                                        debug(
                                            LogTag.T_MEDIATOR,
                                            LogTag.T_REPORT,
                                            "Sending reports",
                                            Pair("Count", chunk.groupBy { it::class.simpleName }
                                                .mapValues { it.value.size }),
                                            Pair("Reports", chunk),
                                            Pair(
                                                "Size",
                                                jsonAdapter.value.toJson(chunk).length
                                            ),
                                        )
                                    }
                                    // The device time values are read inside the loop, once for
                                    // each chunk, so each request carries the values read just
                                    // before it is sent.
                                    val bootTime = deviceInfoProvider.deviceTimeInfo.bootTime
                                    val deviceTime = deviceInfoProvider.deviceTimeInfo.deviceTime
                                    val timeZone = deviceInfoProvider.deviceTimeInfo.timeZone
                                    val autoTimeZone = deviceInfoProvider.deviceTimeInfo.autoTimeZone
                                    val autoTime = deviceInfoProvider.deviceTimeInfo.autoTime
                                    val success = LogSentReportsAction(chunk, removeSentReports)
                                    val failure = LogSendFailureAction(reportFailure)
                                    networkCourier.run {
                                        // now() is also taken once for each request and sent
                                        // first, before the device time values and the application
                                        // id.
                                        api.postReports(
                                            now(),
                                            bootTime,
                                            deviceTime,
                                            timeZone,
                                            autoTimeZone,
                                            autoTime,
                                            TapsellInternals.mediationApplicationId,
                                            chunk
                                        ).callBy(ReportResponseHandler(success), failure)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Without a mediator component there is no report manager, so no result is reported
            // here and the failure goes to throwTapsellException.
            throwTapsellException("Error trying to retrieve Mediator instance in report task")
        }
    }

}
