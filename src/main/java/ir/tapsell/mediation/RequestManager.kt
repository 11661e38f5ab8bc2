/*
 * Keeps per-request bookkeeping keyed by request id: static info, the waterfall of network states,
 * responses and fill infos, plus signals for fills, finished requests and refills. addRequest must
 * run first so that a waterfall and static info exist for the id. buildRequestResult later
 * summarizes the request as filled when a fill info is stored for that id, otherwise as unfilled.
 */
package ir.tapsell.mediation

import app.common.AdType
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.core.utils.common.Clock
import signal.MutableSignal as AdStateWaiter

class RequestManager {
    val requestStaticInfos: MutableMap<String, RequestStaticInfo> = mutableMapOf()

    val waterfalls: MutableMap<String, Waterfall2> = mutableMapOf()
    val responses: MutableMap<String, AdNetwork> = mutableMapOf()
    val adFillInfos: MutableMap<String, AdFillInfo> = mutableMapOf()

    /**
     * Starts at -1 ms and is reported as the latency of every filled result.
     */
    var latency = Clock.ofMillis(-1)

    val filledAds = AdStateWaiter<AdFillInfo>()
    val finishedRequests = AdStateWaiter<RequestResult>()
    val refills = AdStateWaiter<RefillInfo>()

    fun buildRequestResult(
        requestId: String,
        staticInfo: RequestStaticInfo,
        waterfall2: Waterfall2,
    ): RequestResult {
        val fillResponses =
            waterfall2.networks
                .map { it.state.toFillResponse(it.name) }
        // Filled branch: reports the shared latency and never lists network errors.
        return adFillInfos[requestId]?.let {
            RequestResult(
                staticInfo = staticInfo,
                filled = true,
                filledNetwork = it.adNetwork,
                filledSubNetwork = it.subNetwork,
                responseLatency = latency,
                waterfallResult = fillResponses,
                adNetworkErrors = emptyMap(),
            )
        } ?: run {
            // Only adapters still pending in AdapterRegistry that appear in this waterfall with a
            // non-null message yield an error entry.
            val caughtExceptions =
                AdapterRegistry.pendingAdapters
                    .mapNotNull { adNetwork ->
                        waterfall2
                            .getWaterfallItem(adNetwork)
                            ?.state
                            ?.message
                            ?.let { adNetwork to it }
                    }.toMap()

            // Unfilled latency is the sum of the networks' durations, with a null duration counted
            // as 0. For example, 120 ms, null and 80 ms give 200 ms.
            val responseLatency =
                Clock.ofMillis(
                    fillResponses.sumOf { waterfallItem ->
                        waterfallItem.duration?.toMillis() ?: 0L
                    },
                )
            RequestResult(
                staticInfo = staticInfo,
                filled = false,
                filledNetwork = null,
                filledSubNetwork = null,
                responseLatency = responseLatency,
                waterfallResult = fillResponses,
                adNetworkErrors = caughtExceptions,
            )
        }
    }

    fun addRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: List<AdNetwork>,
        connectionType: NetworkType2,
        sdkConfigId: String,
    ) {
        // Calling again with the same id replaces both the waterfall and the static info, and each
        // listed network gets its own fresh state.
        waterfalls[id] =
            Waterfall2(
                networks = names.map { AdNetworkState(name = it) },
            )
        requestStaticInfos[id] =
            RequestStaticInfo(
                requestId = id,
                zoneId = zoneId,
                type = adType,
                waterfallId = waterfallId,
                connectionType = connectionType,
                sdkConfigId = sdkConfigId,
            )
    }
}
