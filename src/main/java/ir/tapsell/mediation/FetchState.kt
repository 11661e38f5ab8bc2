/*
 * Models the progress of one network within a waterfall request and converts a finished state into
 * that network's fill response. Only Failed carries a message, and every other state reports null.
 * Filled and LateFilled hold the same data and differ only in the fill status they map to. Pending
 * records a start time, while the finished states record a duration and the responses of any
 * sub-networks.
 */
package ir.tapsell.mediation

import app.ads.FillStatus
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.core.utils.common.Time

sealed interface FetchState {
    val message: String?

    object Idle : FetchState {
        override val message: String?
            get() = null
    }

    data class Pending(val startTime: Time) : FetchState {
        override val message: String?
            get() = null
    }

    data class Filled(val duration: Time, val subNetworksResponse: List<AdNetworkFillResponse>) :
        FetchState {
        override val message: String?
            get() = null
    }

    data class LateFilled(val duration: Time, val subNetworksResponse: List<AdNetworkFillResponse>) :
        FetchState {
        override val message: String?
            get() = null
    }

    data class Failed(
        override val message: String,
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ) : FetchState

    /**
     * Names every response with the network's enum name. A Pending state throws, so a caller may
     * convert only after every network in the waterfall has left Pending.
     */
    fun toFillResponse(name: AdNetwork): AdNetworkFillResponse = when (this) {
        is Failed -> AdNetworkFillResponse(
            adNetwork = name.name,
            fillStatus = FillStatus.FAILED,
            duration = duration,
            failureMessage = message,
            subNetworksResponse = subNetworksResponse
        )

        // Idle passes only the network name and leaves the other fields at the response's
        // defaults, so a network that was never tried is still listed.
        Idle -> AdNetworkFillResponse(adNetwork = name.name)
        is Pending -> throw TapsellException("Invalid PENDING state was found in request waterfall state")
        is Filled -> AdNetworkFillResponse(
            adNetwork = name.name,
            fillStatus = FillStatus.FILLED,
            duration = duration,
            subNetworksResponse = subNetworksResponse
        )

        is LateFilled -> AdNetworkFillResponse(
            adNetwork = name.name,
            fillStatus = FillStatus.LATE_FILL,
            duration = duration,
            subNetworksResponse = subNetworksResponse
        )
    }
}
