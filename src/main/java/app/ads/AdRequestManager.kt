/*
 * Runs a waterfall ad mediation flow. requestAds checks the app status and params, fetches the
 * zone's waterfall on a background task, registers request state (one id, or adCount generated sub
 * ids) and then calls dispatchFill. dispatchFill marks the next Idle ad network Pending, sends one
 * mediation request for all still-unfilled ids to that network's adapter, and schedules itself
 * again after the network's gap time. A SubRequestCallback turns each adapter answer into a
 * Filled, LateFilled or Failed waterfall item in the shared RequestStateRegistry, and on an error
 * it moves to the next network at once. Observers set up in init hand each result to the callback
 * stored for that id and remove it, so each id notifies at most once.
 */
package app.ads

import android.app.Activity
import logging.TapsellLogger as Logger
import app.runtime.SdkConfig
import app.runtime.TaskExecutors
import ir.tapsell.mediation.FetchState as AdNetworkRequestState
import ir.tapsell.mediation.add
import app.ads.MediationAdRequest as MediationRequest
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.getAppStatus
import ir.tapsell.core.getId
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.AdNetworkRegistry
import ir.tapsell.mediation.AdNetworkRequestConfig
import app.ads.FillStatus as AdNetworkFillState
import ir.tapsell.mediation.AdapterInitResult
import ir.tapsell.mediation.ConsentDependencies
import ir.tapsell.mediation.InactiveAppFailureTask
import ir.tapsell.mediation.InvalidParamsFailureTask
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.MediatorState
import ir.tapsell.mediation.NetworkTypeDetector
import ir.tapsell.mediation.isEmptyOrInvalid
import ir.tapsell.mediation.PostConsentCheckTask
import ir.tapsell.mediation.RefillInfo
import ir.tapsell.mediation.RequestResult
import ir.tapsell.mediation.RequestStateRegistry
import ir.tapsell.mediation.WaterfallListener
import ir.tapsell.mediation.WaterfallCacheLookup as WaterfallRequestTask
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * Holds only two in-memory maps keyed by request id; all fill progress lives in
 * requestStateHolder, which the dispatch code writes and the observers in init read.
 */
class AdRequestManager(
    private val waterfallProvider: MediatorState,
    private val requestStateHolder: RequestStateRegistry,
    private val adapterProvider: AdNetworkRegistry,
    private val networkInfoHelper: NetworkTypeDetector,
    private val userConsentCourier: ConsentDependencies,
    private val config: SdkConfig,
) {

    /**
     * Entries are added in onWaterfall and removed by the first fill or failure result for the id.
     * For a multi-ad request the same callback is stored under every sub id, so it can be called
     * up to adCount times.
     */
    private val listenersById = mutableMapOf<String, AdCallback>()
    /**
     * Keyed only by the parent request id, never by sub ids. dispatchFill throws
     * InvalidRequestStateError if it runs before onWaterfall has stored an entry here.
     */
    private val waterfallsById = mutableMapOf<String, Waterfall>()

    /**
     * Both observers remove the callback before queueing the handler. Whichever of a fill or a
     * final result arrives first for an id wins, and a later one for the same id finds no callback
     * and is dropped.
     */
    init {
        // The requestId of an AdFillInfo is the id answered in handleSuccess, so for a multi-ad
        // request it is a sub id, matching the keys stored in listenersById.
        requestStateHolder.primaryRequestState.observe { adFillInfo: AdFillInfo ->
            listenersById.remove(adFillInfo.requestId)?.let { listener ->
                TaskExecutors.executeUrgent(FillSuccessHandler(listener, adFillInfo))
            }
        }
        requestStateHolder.secondaryRequestState.observe { requestResult: RequestResult ->
            listenersById.remove(requestResult.staticInfo.requestId)?.let { adCallback ->
                TaskExecutors.executeUrgent(FillFailureHandler(adCallback, requestResult))
            }
        }
    }

    // Picks the next idle ad network of the request, asks its adapter for ads and schedules the next attempt
    fun dispatchFill(request: AdRequest2, activity: Activity) {
        // The first chain serves multi-ad requests. It keeps the subs whose waterfall is not
        // skipped, takes the first Idle network of each and marks it Pending. All subs must point
        // at the same network: if their next Idle networks are B, B, B, the chain gives [B] and
        // one config for B with the three sub ids, while B, B, null gives two values and throws.
        // With no sub states, all subs skipped, or no Idle network left, the elvis falls back to
        // the single-request chain on waterfalls[requestId].
        val requestConfig: AdNetworkRequestConfig? = requestStateHolder.subRequestStates[request.requestId]
            ?.subs
            ?.filter { !it.state.skipped }
            ?.takeIf { it.isNotEmpty() }
            ?.let { unfilledSubs ->
                val adNetworks = unfilledSubs
                    .map { subRequest ->
                        subRequest.state.networks
                            .find { it.state is AdNetworkRequestState.Idle }
                            ?.let { item ->
                                if (item.state is AdNetworkRequestState.Idle) {
                                    // Pending stores the start time, which handleSuccess and
                                    // handleError subtract from Clock.now() to get the response
                                    // time. In the multi-ad branch the same network becomes
                                    // Pending in every unfilled sub's waterfall.
                                    item.state = AdNetworkRequestState.Pending(Clock.now())
                                }
                                item.name
                            }
                    }
                    .distinct()
                    .takeIf { it.size == 1 }
                    ?: throw InvalidRequestStateError(
                        "Different states were found for unfilled sub requests.",
                    )
                // first() is null when no sub has an Idle network left. That makes the whole chain
                // null and hands control to the single-request fallback.
                adNetworks.first()?.let { adNetwork ->
                    AdNetworkRequestConfig(adNetwork, unfilledSubs.map { it.id })
                }
            }
            ?.also {
                // The network picked for a multi-ad request is stored under the parent id.
                // handleError compares against it to tell whether a newer dispatch has already
                // moved on.
                requestStateHolder.completedRequests[request.requestId] =
                    it.adNetwork
            } ?: requestStateHolder.requestStateHolder.waterfalls[request.requestId]
            ?.takeIf { !it.skipped }
            ?.networks
            ?.find { it.state is AdNetworkRequestState.Idle }
            ?.let { item ->
                if (item.state is AdNetworkRequestState.Idle) {
                    item.state = AdNetworkRequestState.Pending(Clock.now())
                }
                item.name
            }
            ?.also {
                // For a single request the picked network goes into responses, which handleError
                // reads when completedRequests has no entry. A skipped waterfall or one with no
                // Idle network left makes requestConfig null, so nothing is sent or rescheduled
                // and the dispatch loop ends.
                requestStateHolder.requestStateHolder.responses[request.requestId] = it
            }
            ?.let { adNetwork -> AdNetworkRequestConfig(adNetwork, listOf(request.requestId)) }

        // Inside run, ids belongs to the config: the sub ids of a multi-ad request or the single
        // request id.
        requestConfig?.run {
            val adNetwork = requestConfig.adNetwork
            val waterfall = waterfallsById[request.requestId]
                ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")
            // Takes the first config of the waterfall whose adNetwork equals the picked name. Its
            // zoneId, timeout, gapTime and options drive the rest of this dispatch.
            val adNetworkConfig = waterfall.adNetworkConfigs
                .find { it.adNetwork == adNetwork }
                ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

            // One mediation request covers every id of the config, so the adapter is asked once
            // for all unfilled sub requests.
            val mediationRequest = when (request) {
                is AdRequest2.RewardedRequest -> MediationRequest.RewardedMediationRequest(
                    ids,
                    adNetworkConfig.zoneId,
                )

                is AdRequest2.InterstitialRequest -> MediationRequest.InterstitialMediationRequest(
                    ids,
                    adNetworkConfig.zoneId,
                )

                is AdRequest2.AppOpenRequest -> MediationRequest.AppOpenMediationRequest(ids, adNetworkConfig.zoneId)
                is AdRequest2.NativeRequest -> (adNetworkConfig as AdNetworkAdConfig.Native).run {
                    // The Native branch casts the config to AdNetworkAdConfig.Native and fails
                    // with ClassCastException if the waterfall holds another config kind.
                    // nativeVideoOnly and options come from that native config.
                    MediationRequest.NativeMediationRequest(
                        ids,
                        adNetworkConfig.zoneId,
                        nativeVideoOnly,
                        options,
                    )
                }

                is AdRequest2.BannerRequest -> MediationRequest.BannerMediationRequest(
                    ids,
                    adNetworkConfig.zoneId,
                    request.bannerSize,
                )
            }
            // One callback object serves all ids of this dispatch. Its timeout is scheduled when
            // it is constructed, before the adapter is even asked.
            val subRequestCallback = object :
                SubRequestCallback(
                    adNetworkConfig.timeout,
                    ids,
                ) {
                // Runs once per answered id, and state is looked up by that id, not by
                // request.requestId. If the registry has no waterfall for the id, or no item for
                // this network, nothing is updated.
                override fun handleSuccess(
                    id: String,
                    subNetworksResponse: List<AdNetworkFillResponse>,
                ) {
                    // The network config's options are captured here and copied into the
                    // AdFillInfo built below.
                    val options = adNetworkConfig.options
                    fun updateRequestState() {
                        val stateStore = requestStateHolder.requestStateHolder
                        val waterfall = stateStore.waterfalls[id]
                        if (waterfall != null) {
                            val waterfallItem = waterfall.getWaterfallItem(adNetwork)
                            if (waterfallItem != null) {
                                waterfallItem.state.run {
                                    // Only a Pending network can be filled here. Idle or
                                    // LateFilled is logged as an error, and Failed only as a
                                    // warning, with no state change. A success for an already
                                    // Filled network is queued in refills as a duplicate
                                    // refill.
                                    when (this) {
                                        is AdNetworkRequestState.Idle, is AdNetworkRequestState.LateFilled -> Logger.instance.error(
                                            MediationLogTags.mediatorTag,
                                            MediationLogTags.requestTag,
                                            "Request success was triggered for an adNetwork with an invalid status",
                                            "Id" to id,
                                            "AdNetwork" to adNetwork,
                                            "State" to this::class.simpleName,
                                        )

                                        is AdNetworkRequestState.Failed -> Logger.instance.warn(
                                            MediationLogTags.mediatorTag,
                                            MediationLogTags.requestTag,
                                            "Request success was triggered for an adNetwork with 'FAILED' status",
                                            "Id" to id,
                                            "AdNetwork" to adNetwork,
                                        )

                                        is AdNetworkRequestState.Filled -> stateStore.refills.add(
                                            RefillInfo(
                                                requestId = id,
                                                zoneId = stateStore.requestStaticInfos[id]?.zoneId
                                                    ?: throw InvalidRequestStateError("No request info was found for the provided id"),
                                                adNetwork = adNetwork,
                                                subNetwork = subNetworksResponse.find {
                                                    // subNetwork is the first response whose status is
                                                    // FILLED, or null if none is.
                                                    it.fillStatus == AdNetworkFillState.FILLED
                                                }?.adNetwork,
                                                duplicateResponse = true,
                                                subNetworksResponse = subNetworksResponse,
                                                connectionType = stateStore.requestStaticInfos[id]?.connectionType
                                                    ?: throw InvalidRequestStateError("No request info was found for the provided id"),
                                            ),
                                        )

                                        is AdNetworkRequestState.Pending -> {
                                            // Static info is required only for a Pending item;
                                            // without it this throws before any state changes.
                                            val requestStaticInfo = stateStore.requestStaticInfos[id]
                                                ?: throw InvalidRequestStateError("No request info was found for the provided id")

                                            // The first network to succeed wins. It becomes Filled
                                            // and sets skipped, so later dispatchFill runs leave
                                            // this id alone and later successes from other Pending
                                            // networks take the else branch as LateFilled.
                                            if (!waterfall.skipped) {
                                                if (waterfallItem.state !is AdNetworkRequestState.Pending) throw InvalidRequestStateError("Invalid ${waterfallItem.state} state was found in request waterfall. Expected: PENDING")
                                                val responseTime: Time =
                                                    Clock.now().minus((waterfallItem.state as AdNetworkRequestState.Pending).startTime)
                                                // For a network that went Pending 350 ms before this
                                                // answer, responseTime is 350 ms, and it is stored
                                                // in the Filled state.
                                                waterfallItem.state = AdNetworkRequestState.Filled(responseTime, subNetworksResponse)
                                                waterfall.skipped = true // lock waterfall
                                                // Latency is measured from the waterfall's start,
                                                // not this network's, so it includes the gap times
                                                // spent on earlier networks.
                                                stateStore.latency =
                                                    Clock.now().minus(waterfall.startTime)
                                                val adFillInfo = AdFillInfo(
                                                    id,
                                                    requestStaticInfo.zoneId,
                                                    requestStaticInfo.waterfallId,
                                                    requestStaticInfo.type,
                                                    adNetwork,
                                                    subNetworksResponse.find {
                                                        it.fillStatus == AdNetworkFillState.FILLED
                                                    }?.adNetwork,
                                                    responseTime,
                                                    requestStaticInfo.connectionType,
                                                    options,
                                                )
                                                // The fill is kept both in the filledAds list and in
                                                // adFillInfos under its id.
                                                stateStore.filledAds.add(adFillInfo)
                                                stateStore.adFillInfos[id] = adFillInfo
                                            } else {
                                                if (waterfallItem.state is AdNetworkRequestState.Pending) {
                                                    val responseTime: Time =
                                                        Clock.now().minus((waterfallItem.state as AdNetworkRequestState.Pending).startTime)
                                                    waterfallItem.state =
                                                        AdNetworkRequestState.LateFilled(responseTime, subNetworksResponse)
                                                }
                                                // request was already filled, this response came late
                                            }
                                            // Checked after the state change, so the answer that
                                            // completes the waterfall adds one RequestResult to
                                            // finishedRequests. This happens for on-time fills and
                                            // late fills alike.
                                            if (waterfall.isWaterfallDone) {
                                                stateStore.finishedRequests.add(
                                                    stateStore.buildRequestResult(
                                                        id,
                                                        requestStaticInfo,
                                                        waterfall,
                                                    ),
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    updateRequestState()
                }

                // Unlike handleSuccess, this also decides whether to start the next network right
                // away.
                override fun handleError(
                    id: String,
                    errorMessage: String,
                    subNetworksResponse: List<AdNetworkFillResponse>,
                ) {
                    fun updateRequestState() {
                        val stateStore = requestStateHolder.requestStateHolder
                        val waterfall = stateStore.waterfalls[id]
                        if (waterfall != null) {
                            val waterfallItem = waterfall.getWaterfallItem(adNetwork)
                            if (waterfallItem != null) {
                                waterfallItem.state.run {
                                    // Follows the same rules as the success path: only Pending
                                    // becomes Failed, Idle and LateFilled log an error, and Failed
                                    // only a warning. An error for a network already Filled is
                                    // still queued in refills, but with duplicateResponse false.
                                    when (this) {
                                        is AdNetworkRequestState.Idle, is AdNetworkRequestState.LateFilled -> Logger.instance.error(
                                            MediationLogTags.mediatorTag,
                                            MediationLogTags.requestTag,
                                            "Request error was triggered for an adNetwork with an invalid status",
                                            "Id" to id,
                                            "AdNetwork" to adNetwork,
                                            "State" to this::class.simpleName,
                                        )

                                        is AdNetworkRequestState.Failed -> Logger.instance.warn(
                                            MediationLogTags.mediatorTag,
                                            MediationLogTags.requestTag,
                                            "Request error was triggered for an adNetwork with 'FAILED' status",
                                            "Id" to id,
                                            "AdNetwork" to adNetwork,
                                        )

                                        is AdNetworkRequestState.Filled -> stateStore.refills.add(
                                            RefillInfo(
                                                requestId = id,
                                                zoneId = stateStore.requestStaticInfos[id]?.zoneId
                                                    ?: throw InvalidRequestStateError("No request info was found for the provided id"),
                                                adNetwork = adNetwork,
                                                subNetwork =
                                                    subNetworksResponse.find {
                                                        it.fillStatus == AdNetworkFillState.FILLED
                                                    }?.adNetwork,
                                                duplicateResponse = false,
                                                subNetworksResponse = subNetworksResponse,
                                                connectionType = stateStore.requestStaticInfos[id]?.connectionType
                                                    ?: throw InvalidRequestStateError("No request info was found for the provided id"),
                                            ),
                                        )

                                        is AdNetworkRequestState.Pending -> {
                                            if (waterfallItem.state is AdNetworkRequestState.Pending) {
                                                val responseTime: Time =
                                                    Clock.now().minus((waterfallItem.state as AdNetworkRequestState.Pending).startTime)
                                                // Failed keeps the error message, response time and
                                                // sub-network responses for the final result.
                                                waterfallItem.state =
                                                    AdNetworkRequestState.Failed(errorMessage, responseTime, subNetworksResponse)
                                            }
                                            // Once the failure leaves no network outstanding, the
                                            // finished result is built. This throws if the id has
                                            // no static info.
                                            if (waterfall.isWaterfallDone) {
                                                stateStore.finishedRequests.add(
                                                    stateStore.buildRequestResult(
                                                        id,
                                                        stateStore.requestStaticInfos[id]
                                                            ?: throw InvalidRequestStateError("No request info was found for the provided id"),
                                                        waterfall,
                                                    ),
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // After the state update, dispatchFill runs at once only if the network
                    // recorded for this request is still this one. For example, three sub ids sent
                    // to B: the first error dispatches and records C, so the errors of the other
                    // two ids find C, not B, and do not dispatch again. The check uses
                    // request.requestId, while the update above used the answered id.
                    updateRequestState()
                    // move on to the next ad network if no other one was requested for this request meanwhile
                    (
                        requestStateHolder.completedRequests[request.requestId]
                            ?: requestStateHolder.requestStateHolder.responses[request.requestId]
                        )
                        .takeIf { it == adNetwork }?.apply {
                            // Runs synchronously inside the callback, so the errors raised below
                            // for an unavailable adapter go into dispatchFill again before the
                            // gap-time retry is scheduled.
                            dispatchFill(request, activity)
                        }
                }
            }
            // Adapter availability is checked per network and ad type on every dispatch, not once
            // per request.
            val state = adapterProvider.getAdapterState(adNetwork, mediationRequest.adType)
            if (state is AdapterInitResult.AvailableResult) {
                Logger.instance.debug(
                    MediationLogTags.mediatorTag,
                    MediationLogTags.requestTag,
                    "Requesting an adNetwork for ${mediationRequest.adType} ad",
                    "AdNetwork" to adNetwork,
                    "Count" to mediationRequest.mediationRequestIds.size,
                    "AdNetworkZone" to mediationRequest.zoneId,
                )
                state.adapter.requestAd(
                    mediationRequest,
                    activity,
                    subRequestCallback,
                )
            } else {
                // An unavailable adapter is reported as an error for each id through onError. It
                // passes the respondedIds check and the same state updates as a real adapter
                // failure, and may advance to the next network.
                mediationRequest.mediationRequestIds.forEach { id ->
                    subRequestCallback.onError(id, state.message, emptyList())
                }
            }

            // Scheduled after every dispatch whatever the outcome, so a new network starts every
            // gapTime even while earlier ones are still Pending. The loop stops when dispatchFill
            // finds a locked waterfall or no Idle network.
            TaskExecutors.scheduleDefault(adNetworkConfig.gapTime) {
                dispatchFill(request, activity)
            }
        }
    }

    /**
     * Returns as soon as the waterfall task is queued; registration and the first dispatch happen
     * later in onWaterfall.
     */
    fun requestAds(
        request: AdRequest2,
        activity: Activity,
        params: Map<String, Any?>?,
        listener: AdCallback,
        adCount: Int,
    ) {
        Logger.instance.info(
            MediationLogTags.mediatorTag,
            MediationLogTags.requestTag,
            "New ad request was received",
            "Type" to request.adType,
            "Zone" to request.zoneId,
            "Count" to adCount,
        )

        // A disabled app both notifies the listener on the urgent executor and throws to the
        // caller. Nothing is registered and no waterfall is fetched.
        if (config.getAppStatus().isDisabled()) {
            TaskExecutors.executeUrgent(InactiveAppFailureTask(listener))
            throw InactiveAppStatusError
        }
        // Null params skip validation; only a non-null map that fails isEmptyOrInvalid is
        // rejected, again notifying the listener before throwing.
        if (params != null && params.isEmptyOrInvalid()) {
            TaskExecutors.executeUrgent(InvalidParamsFailureTask(listener))
            throw InvalidRequestParamsError("")
        }
        // Check the user consent for the given activity
        userConsentCourier.coreLifecycle.postImmediate(PostConsentCheckTask(userConsentCourier, activity))

        // fetch the waterfall of the zone; filling starts once it arrives
        val waterfallListener = object : WaterfallListener {
            // Everything below runs in the waterfall callback. The exception for an invalid
            // adCount reaches that callback's caller, not requestAds, and by then the waterfall is
            // already stored.
            override fun onWaterfall(waterfall: Waterfall) {
                waterfallsById[request.requestId] = waterfall

                val id = request.requestId
                val zoneId = request.zoneId
                val adType = request.adType
                val waterfallId = waterfall.waterfallId
                val adNetworks = waterfall.adNetworkConfigs.map { it.adNetwork }
                // The connection type is detected once per request and shared by all its ids.
                val connectionType =
                    networkInfoHelper.detectNetworkType()
                val sdkConfigId = config.getId()
                // With adCount 1 the request is registered under its own id. With 2 or more,
                // adCount new ids are registered and tied to the parent id through
                // subRequestStates, which sends dispatchFill into its multi-ad branch. With 0 or
                // less it throws.
                val requestIds = when (adCount) {
                    1 -> {
                        requestStateHolder.requestStateHolder.addRequest(
                            id,
                            zoneId,
                            adType,
                            waterfallId,
                            adNetworks,
                            connectionType,
                            sdkConfigId,
                        )
                        listOf(id)
                    }

                    in 2..Int.MAX_VALUE -> {
                        val ids: List<String> = mutableListOf<String>().apply {
                            (1..adCount).forEach {
                                add(IdGenerator.generate())
                            }
                        }
                        // update request state
                        ids.forEach { subId: String ->
                            requestStateHolder.requestStateHolder.addRequest(
                                subId,
                                zoneId,
                                adType,
                                waterfallId,
                                adNetworks,
                                connectionType,
                                sdkConfigId,
                            )
                        }
                        // Each SubRequestState wraps the waterfall state the registry holds for
                        // that sub id right after addRequest. If there is none, this throws.
                        requestStateHolder.subRequestStates[id] =
                            RequestStateRegistry.SubRequestsHolder(ids.map { subId ->
                                with(requestStateHolder) {
                                    RequestStateRegistry.SubRequestState(
                                        subId,
                                        this.requestStateHolder.waterfalls[subId]
                                            ?: throw InvalidRequestStateError("Could not find a sub request's state."),
                                    )
                                }
                            })
                        ids
                    }

                    else -> throw TapsellException("Invalid request count was provided: $adCount")
                }

                // The listener is stored under each id that results will be reported for; for a
                // multi-ad request the parent id gets no entry.
                requestIds.forEach { requestId ->
                    listenersById[requestId] = listener
                }
                // Starts the first network right away; further networks follow through gap-time
                // rescheduling or handleError.
                dispatchFill(request, activity)
            }
        }
        // The waterfall is fetched on the default executor and handed back through
        // waterfallListener.
        TaskExecutors.executeDefault(
            WaterfallRequestTask(waterfallProvider, request.zoneId, request.requestId, params, waterfallListener),
        )
    }

    // Handles the responses of one ad network request, ignoring ids listed in respondedIds
    abstract class SubRequestCallback(
        timeout: Time,
        ids: List<String>,
    ) : MediationListener {
        /**
         * Holds the ids of this dispatch that have not been handled yet. An id is removed only
         * after its handler returns, so one whose handler throws stays listed.
         */
        val subNetworkIds: MutableList<String> = ids.toMutableList()
        /**
         * Starts empty. Both entry points skip any id found in it before calling a handler.
         */
        val respondedIds = mutableListOf<String>()

        init {
            // One TimeoutHandler per instance, given this callback and scheduled after the
            // network's timeout as soon as the object is built.
            TaskExecutors.scheduleDefault(timeout, TimeoutHandler(this))
        }

        /**
         * final, so subclasses only implement handleSuccess and cannot skip the respondedIds check
         * or the removal from subNetworkIds.
         */
        final override fun onSuccess(
            id: String,
            subNetworksResponse: List<AdNetworkFillResponse>,
        ) {
            if (id in respondedIds) return
            handleSuccess(id, subNetworksResponse)
            subNetworkIds.remove(id)
        }

        /**
         * Same flow as onSuccess, for failures and for adapters reported unavailable in
         * dispatchFill.
         */
        final override fun onError(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>,
        ) {
            if (id in respondedIds) return
            handleError(id, errorMessage, subNetworksResponse)
            subNetworkIds.remove(id)
        }

        abstract fun handleSuccess(
            id: String,
            subNetworksResponse: List<AdNetworkFillResponse>,
        )

        abstract fun handleError(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>,
        )
    }
}
