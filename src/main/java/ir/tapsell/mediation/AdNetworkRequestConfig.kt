/*
 * Pairs one ad network with the list of ids used for it.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

data class AdNetworkRequestConfig(
    val adNetwork: AdNetwork, val ids: List<String>
)
