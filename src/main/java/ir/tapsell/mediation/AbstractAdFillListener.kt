package ir.tapsell.mediation

import adapter.AdShowCallback
import app.runtime.TaskExecutors.executeUrgent as runOnUiThread
import ir.tapsell.core.waterfallId
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import listeners.AdListener

/**
 * Records an impression-failure report for a failed show, then passes the failure on to the
 * listener.
 */
abstract class AbstractAdFillListener(
    protected val fillInfo: AdFillInfo,
    protected val adListener: AdListener?,
    private val reportHandler: ReportManager
) : AdShowCallback {

    // Listener that receives the failure callback
    abstract val listener: AdListener?

    override fun onFailure(message: String) {
        // The report is stored even when no listener is set, and it carries the fill details plus
        // the configured waterfallId.
        reportHandler.storeReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reportHandler.tapsellConfig.waterfallId,
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                message
            )
        )

        // The listener is called on the UI thread; a null listener skips only this call.
        listener?.let { callback -> runOnUiThread { callback.onFailure(message) } }
    }
}
