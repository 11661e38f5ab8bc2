package sentry

import components.Component
import ir.tapsell.sentry.ReportProviderRegistry

/**
 * The crash and log reporting module's component, as other modules get it from the registry.
 */
interface SentryComponent : Component {
    /** Where other modules add the data sources of the periodic report. */
    val reportProviderRegistry: ReportProviderRegistry
}
