/*
 * Stores a Refill report built from a RefillInfo, with the config id read from the reporter's
 * tapsell config.
 */
package ir.tapsell.mediation

import ir.tapsell.core.getId
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.core.utils.common.Clock

internal class RefillReportHandler(
    private val reporter: ReportManager
) : (RefillInfo) -> Unit {

    override fun invoke(info: RefillInfo) {
        // Latency adds up the durations of all sub-network responses in milliseconds and counts a
        // null duration as 0, so responses of 120 ms, null and 80 ms give 200 ms. The report is
        // FILLED only when duplicateResponse is true.
        reporter.storeReport(
            Report.Refill(
                requestId = info.requestId,
                zoneId = info.zoneId,
                configId = reporter.tapsellConfig.getId(),
                connectionType = info.connectionType,
                adNetwork = info.adNetwork,
                adNetworkName = info.subNetwork,
                // Total latency over all ad network responses
                requestResponseLatency = info.subNetworksResponse.sumOf { it.duration?.toMillis() ?: 0L }.let(Clock::fromMillis),
                fillResponse = info.subNetworksResponse,
                result = if (info.duplicateResponse) FillResult.FILLED else FillResult.FAILURE
            )
        )
    }
}
