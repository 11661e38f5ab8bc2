package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.ReportPosterTask

class ReportRetryAction(val reporter: ReportManager) : (Boolean) -> Unit {

    /**
     * The flag is ignored here too; every call schedules the report poster task.
     */
    override fun invoke(p1: Boolean) {
        reporter.taskScheduler.schedule(ReportPosterTask.ReportPosterSpec)
    }
}
