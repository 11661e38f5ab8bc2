package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * filledSubNetwork may be null; filled records whether the request was filled.
 */
data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val filledNetwork: AdNetwork.Kind,
    val filledSubNetwork: String?,
    val filled: Boolean,
    val response: List<Any>,
    val connectionType: NetworkType
)
