/*
 * Error callback for an ad network config fetch: it logs the throwable, then reports the outcome
 * to the given ReportSender.
 */
package ir.tapsell.mediation

import logging.TapsellLogger
import scheduler.ReportSender

class AdNetworksConfigErrorAction(
    private val mediator: AdNetworkConfigManager,
    private val callback: ReportSender
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        TapsellLogger.log.reportError(
            MediationLogTags.getMediatorTag(),
            "Error trying to fetch adNetworks config",
            error
        )
        // If configs are already held, the failed fetch still counts as a success.
        if (mediator.adNetworkConfigs.isEmpty()) {
            callback.fail()
        } else {
            callback.succeed()
        }
    }
}
