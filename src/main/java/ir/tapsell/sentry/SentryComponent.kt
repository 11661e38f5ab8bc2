/*
 * Hands out the Sentry module's helpers, each created on first getter access and stored in a
 * holder object, so every SentryComponent instance shares the same ones. The network courier and
 * the config store are built from CoreComponentHolder.coreComponent, which must be set before
 * these getters are first used. configManager in turn creates configStore if needed and takes the
 * poster from EventPosterProvider.
 */
package ir.tapsell.sentry

class SentryComponent : sentry.SentryComponent {

    internal val network: NetworkCourier
        get() {
            if (NetworkCourierHolder.instance == null) {
                NetworkCourierHolder.instance = NetworkCourier(
                    CoreComponentHolder.coreComponent.moshi,
                    CoreComponentHolder.coreComponent.httpTransport
                )
            }
            return NetworkCourierHolder.instance!!
        }

    internal val configManager: SentryLogHandler
        get() {
            if (SentryLogHandlerHolder.instance == null) {
                SentryLogHandlerHolder.instance = SentryLogHandler(
                    EventPosterProvider.poster,
                    this@SentryComponent.configStore
                )
            }
            return SentryLogHandlerHolder.instance!!
        }

    private val configStore: SentryConfigStore
        get() {
            if (SentryConfigStoreHolder.instance == null) {
                SentryConfigStoreHolder.instance = SentryConfigStore(CoreComponentHolder.coreComponent.sdkConfig)
            }
            return SentryConfigStoreHolder.instance!!
        }

    /**
     * Reuses the ReportDataCollector already in its holder, or creates one and stores it there, so
     * providers added through the registry land in the collector that the holder shares.
     */
    override val reportProviderRegistry: ReportProviderRegistry get() {
        if (ReportProviderRegistryHolder.instance == null) {

            val dataCollector = if (ReportCollectorHolder.instance == null) {
                ReportDataCollector().apply { ReportCollectorHolder.instance = (this) }
            } else {
                ReportCollectorHolder.instance!!
            }
            ReportProviderRegistryHolder.instance = ReportProviderRegistry(dataCollector)
        }
        return ReportProviderRegistryHolder.instance!!
    }

    /**
     * Unlike the getters above, creates nothing here and returns whatever SentryReporterProvider
     * holds.
     */
    internal fun reporter(): SentryReporter {
        return SentryReporterProvider.reporter
    }

}
