package ir.tapsell.sentry

import core.CoreComponent

/** The core component the crash reporter's parts are built from; set by SentryInitializer. */
internal object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}

/** The one NetworkCourier, shared by the initializer (which sets its client) and the poster. */
internal object NetworkCourierHolder {
    var instance: NetworkCourier? = null
}

/** The one SentryConfigStore. */
internal object SentryConfigStoreHolder {
    var instance: SentryConfigStore? = null
}

/** The one SentryLogHandler. */
internal object SentryLogHandlerHolder {
    var instance: SentryLogHandler? = null
}

/** The one ReportProviderRegistry. */
internal object ReportProviderRegistryHolder {
    var instance: ReportProviderRegistry? = null
}

/** The one ReportDataCollector, shared by the registry and the reporter. */
internal object ReportCollectorHolder {
    var instance: ReportDataCollector? = null
}

/** The one MemoryInfoCollector (the name is the one its caller uses). */
internal object BannerAdapterHolder {
    var instance: MemoryInfoCollector? = null
}
