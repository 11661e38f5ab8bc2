/*
 * Supplies analytics with the session count, which is the stored session number plus one, so a
 * number of 0 gives a count of 1.
 */
package ir.tapsell.session

import analytics.AnalyticsDataSource
import ir.tapsell.sentry.ReportProviderRegistry

class SessionInfoProvider(
    val sessionIdProvider: SessionIdProvider,
    val sentry: ReportProviderRegistry,
) : AnalyticsDataSource {
    override fun getSessionProperties(): Map<String, Any> {
        return mapOf("Session Count" to sessionIdProvider.sessionNumber + 1)
    }

}
