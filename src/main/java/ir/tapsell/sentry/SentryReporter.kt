/*
 * Groups the config, scheduler, event poster and data collector that the report tasks share, and
 * persists how many reports were sent.
 */
package ir.tapsell.sentry

import app.runtime.TapsellStorage
import scheduler.TaskScheduler

internal class SentryReporter(
    internal val config: SentryConfigStore,
    internal val taskScheduler: TaskScheduler,
    val eventPoster: EventPoster,
    val reportDataCollector: ReportDataCollector,
    storage: TapsellStorage,
) {
    // Number of reports sent, persisted in storage.
    var reportCount: Int by storage.property("sentry-report-count", 0)

}
