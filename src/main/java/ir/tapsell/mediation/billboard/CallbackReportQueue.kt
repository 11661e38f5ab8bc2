/*
 * Persists callback reports in a stored list and fires flagSender with true after each one is
 * added. enqueueReport caps the list: once it holds at least the configured maximum (1500 by
 * default), every stored report is dropped before the new one is added. At that point the list
 * holds one report.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger as SdkLogger
import app.runtime.TapsellStorage as PersistentStorage
import scheduler.TaskScheduler
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

/**
 * Keeps the pending callback reports ([UrlCallbackReport]s) in storage.
 */
class CallbackReportQueue(
    val taskScheduler: TaskScheduler,
    val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    moshi: MoshiConverter,
    storage: PersistentStorage,
) {

    /**
     * Built on first use. After that, each enqueue serializes its report for the debug log.
     */
    private val moshiAdapter by lazy { moshi.adapter(UrlCallbackReport::class.java) }

    val reportStorage =
        storage.storedList("billboard-callback-reports", UrlCallbackReport::class.java)

    val flagSender = AdStateWaiter<Boolean>()

    ///////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ///////////////////////////////////////////////////////////////////////////
    fun enqueueReport(report: UrlCallbackReport) {
        with(reportStorage) {
            // With the default limit, the 1501st enqueue finds 1500 stored entries, clears them
            // all and leaves only the new report.
            if (size >= billboardConfig.getInt("maxStoredCallbackReportsCount", 1500)) {
                SdkLogger.warn(BILLBOARD_TAG, CALLBACK_TAG, "Too many callback reports are pending. The storage will be wiped out.")
                clear()
            }

            SdkLogger.debugWithData(BILLBOARD_TAG, CALLBACK_TAG, "New callback report was provided", "Report" to moshiAdapter.toJson(report))
            add(report)

            // Fired only after the add, so the stored list already contains the report when the
            // flag goes out.
            flagSender.fire(true)
        }
    }
}
