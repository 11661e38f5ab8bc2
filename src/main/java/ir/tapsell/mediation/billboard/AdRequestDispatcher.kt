package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.enqueueWithCallbacks
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import java.util.LinkedList
import java.util.Queue
import kotlin.jvm.internal.Ref

/**
 * Context responsible for dispatching ad requests to the backend.
 *
 * This context sends a single request when only one ad is needed
 * and a batch request (loading multiple ads at once) otherwise.
 *
 *
 * @property adLoader The dependencies required for ad loading.
 */
internal class AdRequestDispatcher(
    private val adLoader: AdLoadDependencies
) {
    /**
     * Requests ads from the backend based on the mediation waterfall.
     *
     * @param request The original ad request information.
     * @param mediationIds The list of mediation IDs from the waterfall.
     * @param listener The listener to notify of ad request results.
     */
    fun requestAds(
        request: AdRequest,
        mediationIds: List<String>,
        listener: BillboardTracker
    ) {
        // A copy of the IDs; each result polls the head, so results pair with mediation IDs in
        // list order.
        val remainingAds = LinkedList(mediationIds)
        val size = mediationIds.size
        val sequentialListener = SequentialAdListener(remainingAds, listener)
        // Counter shared by the result and failure handlers
        val remainingResponses = Ref.IntRef()
        // Starts at one per mediation ID, e.g. 3 for a waterfall of three.
        remainingResponses.element = size
        val callbackHandler = AdLoadResultHandler(
            remaining = remainingResponses,
            listener = sequentialListener,
            adStore = adLoader,
            request = request
        )
        val failureHandler = FetchErrorHandler(remainingResponses, sequentialListener)
        // Exactly one ID uses the single-ad endpoint. Any other count, including zero, goes to the
        // batch endpoint with that size.
        if (size == 1) {
            // Wraps the single response so it reaches the same result handler the batch path uses.
            val singleAdHandler = SingleAdResultHandler(callbackHandler)
            adLoader.networkCourier
                .billboardApi
                .loadSingleAd(
                    AdRequestModel(
                        request,
                        BillboardUrlHolder.applicationId,
                        adLoader.networkCourier.deviceInfoModelProvider.getDeviceInfo()
                    )
                )
                .enqueueWithCallbacks(
                    SingleRequestCallback(
                        singleAdHandler,
                        adLoader.networkCourier,
                        request
                    ),
                    failureHandler
                )
        } else {
            adLoader.networkCourier
                .billboardApi
                .loadMultipleAds(
                    size,
                    AdRequestModel(
                        request,
                        BillboardUrlHolder.applicationId,
                        adLoader.networkCourier.deviceInfoModelProvider.getDeviceInfo()
                    )
                )
                .enqueueWithCallbacks(
                    BatchRequestCallback(
                        callbackHandler,
                        adLoader.networkCourier,
                        request
                    ),
                    failureHandler
                )
        }
    }

    class SequentialAdListener(
        private val queue: Queue<String>,
        private val listener: BillboardTracker
    ) : BillboardListener {
        override fun onSuccess(adId: String) {
            // Pairs the next mediation ID with the loaded ad ID; once the queue is empty, later
            // results are dropped.
            queue.poll()?.let { listener.onSuccess(it, adId) }
        }

        override fun onFailure(message: String) {
            // A failure also consumes one mediation ID, so the order stays aligned with the
            // waterfall.
            queue.poll()?.let { listener.onFailure(it, message) }
        }
    }


}
