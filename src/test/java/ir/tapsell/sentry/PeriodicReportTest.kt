/*
 * Enables the periodic crash-reporter task with a one-day interval and registers two data sources
 * with the reporter. It then runs the task's first execution and checks that one event carries
 * both sources' data in its extra. It also checks that the stored report count becomes 1. Finally,
 * turning reporting off in the config cancels the unique work.
 */
package ir.tapsell.sentry

import analytics.AnalyticsDataSource
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.runtime.ComponentRegistry2
import ir.tapsell.core.utils.common.days
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class PeriodicReportTest {
    private val server = StandInServer().start()

    @Test
    fun theTaskSendsTheRegisteredSourcesDataAndIsCancelledWhenDisabled() {
        // Reporting is enabled with an interval of one day, given in milliseconds.
        val context = startWithSentry(server, mapOf("sentryReportEnabled" to true, "sentryReportInterval" to days(1).toMillis()))
        val sentry = ComponentRegistry2.getComponent(sentry.SentryComponent::class.java)!!
        // One source supplies only session properties and the other only collected reports; both
        // are expected in the same event's extra.
        sentry.reportProviderRegistry.addProvider(object : AnalyticsDataSource {
            override fun getSessionProperties(): Map<String, Any> = mapOf("Session Count" to 3)
        })
        sentry.reportProviderRegistry.addProvider(object : AnalyticsDataSource {
            override fun collectReports(): Map<String, Any> = mapOf("MediationReportsStorage" to mapOf("Fill" to 2))
        })
        val workManager = WorkManager.getInstance(context)
        fun work() = workManager.getWorkInfosForUniqueWork("tapsell_sentry_report").get().singleOrNull()
        // The unique work is enqueued after the config is read, so the test waits for it before
        // driving it.
        LibraryStart.settle(10_000) { work() != null }

        // A periodic task's first run starts once its constraints are met.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work()!!.id)
        // Only the report event has an extra with "Session Count", which sets it apart from the
        // library's own log events.
        LibraryStart.settle(10_000) { events(server).any { it.has("extra") && it.getJSONObject("extra").has("Session Count") } }

        val extra = events(server).single { it.getJSONObject("extra").has("Session Count") }.getJSONObject("extra")
        assertEquals(3, extra.getInt("Session Count"))
        assertEquals(2, extra.getJSONObject("MediationReportsStorage").getInt("Fill"))
        // The count is kept in the "tapsell_storage" preferences and becomes 1 after one run.
        LibraryStart.settle(10_000) { reportCount(context) == 1 }
        assertEquals(1, reportCount(context))

        // Disabling reporting through the config is expected to cancel the already enqueued work.
        updateConfig("sentryReportEnabled" to false)
        LibraryStart.settle(10_000) { work()?.state == WorkInfo.State.CANCELLED }
        assertEquals(WorkInfo.State.CANCELLED, work()!!.state)
    }

    /**
     * Reads 0 when no report has ever been counted.
     */
    private fun reportCount(context: Context) =
        context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE).getInt("sentry-report-count", 0)
}
