/*
 * Lazily builds one SentryReporter and caches it. It shares the SentryConfigStore holder with
 * EventPosterProvider, so both use the same config, and creates a ReportDataCollector only if its
 * holder is empty.
 */
package ir.tapsell.sentry

internal object SentryReporterProvider {
    private var instance: SentryReporter? = null

    val reporter: SentryReporter
        get() {
            if (instance == null) {
                // Reading EventPosterProvider.poster here also builds the poster and its
                // dependencies on first use.
                instance = SentryReporter(
                    SentryConfigStoreHolder.instance
                        ?: SentryConfigStore(
                            CoreComponentHolder.coreComponent.sdkConfig
                        ).also { SentryConfigStoreHolder.instance = it },
                    CoreComponentHolder.coreComponent.taskScheduler,
                    EventPosterProvider.poster,
                    ReportCollectorHolder.instance ?: ReportDataCollector().also {
                        ReportCollectorHolder.instance = it
                    },
                    CoreComponentHolder.coreComponent.storage
                ).also { instance = it }
            }
            return instance!!
        }
}
