/*
 * Has the same effect as ScheduleReportTaskLambda: whatever the flag, it schedules the report
 * poster task through the ReportManager's scheduler.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.tasks.ReportPosterTaskOptions

class ScheduleReportTaskRetryLambda(
    private val reportManager: ReportManager,
) : (Boolean) -> Unit {

    override fun invoke(flag: Boolean) {
        reportManager.taskScheduler.scheduleTask(
            ReportPosterTaskOptions
        )
    }

}
