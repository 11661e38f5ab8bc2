package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class FillReportHandler(private val reporter: ReportManager) : (RequestResult) -> Unit {

    override fun invoke(result: RequestResult) {
        result.apply {
            // Inside both apply blocks, names resolve against staticInfo before result, so a
            // same-named staticInfo property wins.
            staticInfo.apply {
                // Every result is stored; an unfilled one is recorded as FAILURE.
                reporter.storeReport(
                    Report.Fill(
                        requestId = requestId,
                        zoneId = zoneId,
                        sdkConfigId = sdkConfigId,
                        connectionType = connectionType,
                        filledNetwork = filledNetwork,
                        filledSubNetwork = filledSubNetwork,
                        responseLatency = responseLatency,
                        waterfallId = waterfallId,
                        waterfallResult = waterfallResult,
                        fillResult = if (filled) FillResult.FILLED else FillResult.FAILURE
                    )
                )
            }
        }
    }
}
