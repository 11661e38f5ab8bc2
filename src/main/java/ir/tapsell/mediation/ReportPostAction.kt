package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.ReportPosterTask

class ReportPostAction(private val reporter: ReportManager) : (List<Boolean>) -> Unit{

    /**
     * The batch is ignored; every call schedules the report poster task.
     */
    override fun invoke(p1: List<Boolean>) {
        reporter.taskScheduler.schedule(ReportPosterTask.ReportPosterSpec)
    }
}
