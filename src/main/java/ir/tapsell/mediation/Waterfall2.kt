package ir.tapsell.mediation

import ir.tapsell.mediation.FetchState as AdNetworkFillState

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.core.utils.common.Clock

/**
 * Class containing information about a request sent to ad networks
 */
class Waterfall2(
    val networks: List<AdNetworkState>,
) {
    /**
     * Set once at construction, not when the first network is asked.
     */
    val startTime = Clock.now()
    var skipped = false

    /**
     * Done once no network is pending and either the waterfall was skipped or no network is idle.
     * An empty list counts as done.
     */
    val isWaterfallDone: Boolean
        get() {
            // not done while any network is still pending
            if (networks.any { it.state is AdNetworkFillState.Pending }) {
                return false
            }
            if (skipped) {
                return true
            }
            // Return true if no network is left idle
            return networks.none { it.state is AdNetworkFillState.Idle }
        }

    fun getWaterfallItem(adNetwork: AdNetwork) = networks.find { it.name == adNetwork }
}
