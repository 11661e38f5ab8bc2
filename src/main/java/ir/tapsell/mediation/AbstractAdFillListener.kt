package ir.tapsell.mediation

import app.adapter.AdListenerHolder as AdShowCallback
import app.runtime.TaskExecutors.executeUrgent as runOnUiThread
import ir.tapsell.core.getId
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import app.common.AdListener

/**
 * Records an impression-failure report for a failed show, then passes the failure on to the
 * listener.
 */
abstract class AbstractAdFillListener(
    protected val fillInfo: AdFillInfo,
    protected val adListener: AdListener?,
    protected val reportHandler: ReportManager
) : AdShowCallback {

    // Listener that receives the failure callback
    abstract fun getListener(): AdListener?

    override fun onFailure(message: String) {
        // The report is stored even when no listener is set, and it carries the fill details plus
        // the current config's id.
        reportHandler.storeReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reportHandler.tapsellConfig.getId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                message
            )
        )

        // The listener is called on the UI thread; a null listener skips only this call.
        getListener()?.let { callback -> runOnUiThread { callback.onError(message) } }
    }
}
