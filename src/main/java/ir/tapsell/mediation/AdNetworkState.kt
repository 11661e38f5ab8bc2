/*
 * Pairs an ad network with its fetch state, starting at Idle.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

data class AdNetworkState(val name: AdNetwork, var state: FetchState = FetchState.Idle)
