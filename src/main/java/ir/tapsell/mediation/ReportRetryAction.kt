package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.ReportPosterTask

class ReportRetryAction(val reporter: ReportManager) : (List<Boolean>) -> Unit {

    /**
     * The batch is ignored here too; every call schedules the report poster task.
     */
    override fun invoke(p1: List<Boolean>) {
        reporter.taskScheduler.schedule(ReportPosterTask.ReportPosterSpec)
    }
}
