/*
 * Stores ad reports in a persisted list and signals each new one. recordImpression turns an ad
 * fill into an initial impression report and hands it to storeReport. storeReport drops
 * duplicates, wipes the list once it reaches the configured cap, logs the report as JSON, appends
 * it and emits true on reportRelay.
 */
package ir.tapsell.mediation.report

import app.runtime.SdkConfig
import app.runtime.TapsellStorage as Storage
import ir.tapsell.core.getId
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.RequestStateRegistry
import ir.tapsell.mediation.WaterfallManager
import ir.tapsell.mediation.ad.AdFillInfo
import logging.LogLevel
import logging.TapsellLogger as Logger2
import signal.MutableSignal as AdStateWaiter
import scheduler.TaskScheduler
import ir.tapsell.mediation.DeviceTimeProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

public class ReportManager(
  val taskScheduler: TaskScheduler,
  val networkCourier: WaterfallManager,
  val tapsellConfig: SdkConfig,
  val requestStateHolder: RequestStateRegistry,
  val deviceTimeProvider: DeviceTimeProvider,
  moshi: MoshiConverter,
  storage: Storage,
) {
  val reportListAdapter: Lazy<JsonAdapter<List<Report>>> = lazy {
    val listType = Types.newParameterizedType(List::class.java, Report::class.java)
    moshi.adapter(listType)
  }

  /**
   * Reports persist under the "ad-reports" key, and duplicate detection relies on Report equality
   * through contains.
   */
  val reportStorage = storage.storedList("ad-reports", Report::class.java)

  /**
   * Receives true after every stored report; a dropped duplicate emits nothing.
   */
  val reportRelay = AdStateWaiter<Boolean>()

  private val reportAdapter: Lazy<JsonAdapter<Report>> = lazy {
    moshi.adapter(Report::class.java)
  }

  public fun recordImpression(fillInfo: AdFillInfo) {
    storeReport(
      fillInfo.run {
        // The fill's subNetwork becomes adNetworkName, and configId comes from the SDK config
        // rather than from the fill.
        Report.Impression.Initial(
          requestId = requestId,
          waterfallId = waterfallId,
          zoneId = zoneId,
          configId = tapsellConfig.getId(),
          connectionType = connectionType,
          adNetwork = adNetwork,
          adNetworkName = subNetwork,
          requestResponseLatency = requestResponseLatency,
        )
      }
    )
  }

  public fun storeReport(
    report: Report,
  ) {
    if (reportStorage.contains(report)) {
      Logger2.logger.log(
        MediationLogTags.mediatorTag,
        MediationLogTags.reportTag,
        "Duplicate ad report was provided",
        "report" to reportAdapter.value.toJson(report)
      )
      return
    }

    // The cap defaults to 1500. With 1500 reports stored, the next new report clears all of them
    // and is then added, leaving a single entry.
    if (reportStorage.size >= tapsellConfig.getInt("maxStoredReportsCount", 1500)) {
      Logger2.logger.log(
        MediationLogTags.mediatorTag,
        MediationLogTags.reportTag,
        "Too many reports are already pending. The storage will be wiped out."
      )
      reportStorage.clear()
    }

    Logger2.logger.newEvent()
      .title("New report was provided")
      .tags(MediationLogTags.mediatorTag, MediationLogTags.reportTag)
      .extra("report", reportAdapter.value.toJson(report))
      .level(LogLevel.TRACE)
      .send()

    // Adding after the wipe keeps the new report. The signal follows the add, so it fires only
    // once the report is in the list.
    reportStorage.add(report)
    reportRelay.emit(true)
  }

}
