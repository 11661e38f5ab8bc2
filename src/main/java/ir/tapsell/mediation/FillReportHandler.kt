/*
 * Turns a finished ad request result into a Fill report and stores it through the ReportManager.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class FillReportHandler(private val reporter: ReportManager) : (RequestResult) -> Unit {

    override fun invoke(result: RequestResult) {
        result.apply {
            staticInfo.apply {
                // Every field comes from the result's staticInfo, with adNetworkName taken from
                // filledSubNetwork; the outcome is FILLED only when filled is true and FAILURE
                // otherwise, so failed requests are stored as Fill reports too.
                reporter.storeReport(
                    Report.Fill(
                        requestId = requestId,
                        zoneId = zoneId,
                        configId = sdkConfigId,
                        connectionType = connectionType,
                        adNetwork = filledNetwork,
                        adNetworkName = filledSubNetwork,
                        requestResponseLatency = responseLatency,
                        waterfallId = waterfallId,
                        fillResponse = waterfallResult,
                        result = if (filled) FillResult.FILLED else FillResult.FAILURE
                    )
                )
            }
        }
    }
}
