/*
 * Logs each newly provided fill and stores it in the shared store under its request id, replacing
 * any earlier record with the same id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import logging.TapsellLogger as Logger

internal class StoreFillInfoAction(private val store: AdFillInfoStore) : (AdFillInfo) -> Unit {
    override fun invoke(value: AdFillInfo) {
        Logger.tapsellLogger.debug(MediationLogTags.mediatorTag, "New ad was provided", "Id" to value.requestId, "Type" to value.type, "AdNetwork" to value.adNetwork)
        store.adFillInfos[value.requestId] = value
    }
}
