package ir.tapsell.mediation

import ir.tapsell.core.id
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.core.utils.common.Clock

internal class RefillReportHandler(
    private val reporter: ReportManager
) : (RefillInfo) -> Unit {

    /**
     * Unlike the fill report, the config id comes from the reporter's current config, not the
     * info.
     */
    override fun invoke(info: RefillInfo) {
        // Responses without a time count as 0 ms; e.g. times 120, null, 80 give 200 ms.
        reporter.storeReport(
            Report.Refill(
                requestId = info.requestId,
                zoneId = info.zoneId,
                sdkConfigId = reporter.tapsellConfig.id,
                connectionType = info.connectionType,
                filledNetwork = info.filledNetwork,
                filledSubNetwork = info.filledSubNetwork,
                // Total latency over all ad network responses
                responseLatency = info.response.sumOf { it.time()?.toMillis() ?: 0L }.let(Clock::fromMillis),
                requests = info.response,
                fillResult = if (info.filled) FillResult.FILLED else FillResult.FAILURE
            )
        )
    }
}
