/*
 * Ignores its Boolean argument and asks the ReportManager's task scheduler to schedule the report
 * poster task using ReportPosterTaskOptions.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.tasks.ReportPosterTaskOptions

class ScheduleReportTaskLambda(
    private val reportManager: ReportManager,
) : (Boolean) -> Unit {

    override fun invoke(flag: Boolean) {
        reportManager.taskScheduler.scheduleTask(
            ReportPosterTaskOptions
        )
    }

}
