/*
 * Loads and shows Mintegral rewarded video ads for mediation requests. requestRewarded parses the
 * zone id once. For each mediation request id it creates its own MBRewardVideoHandler on the
 * urgent executor, with a MintegralRewardVideoLoadListener that stores the handler in handlers
 * under that id when the video loads and then reports success. showRewarded looks the handler up
 * by the same id, swaps in a MintegralRewardVideoShowListener and calls show(). Show therefore
 * only works after a successful load for that id.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.adapter.AdListenerHolder
import app.adapter.RewardedAdapter
import app.runtime.TaskExecutors
import com.mbridge.msdk.out.MBRewardVideoHandler
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

internal class MintegralRewardVideoAdapter(
    val infoAdapter: ZoneIdParser,
    private val context: Context,
) : RewardedAdapter() {

    /**
     * Filled by the load listener only on load success; a failed or still-pending load leaves no
     * entry, so showRewarded throws AdNotFoundException for that id.
     */
    val handlers = mutableMapOf<String, MBRewardVideoHandler>()

    override fun requestRewarded(
        request: MediationAdRequest.RewardedMediationRequest,
        activity: Activity?,
        loadListener: MediationListener
    ) {
        val payload = with(infoAdapter) {
            parseZoneId(request.zoneId)
        }
        // On a failed parse no SDK handler is created, and every request id receives the same
        // error; for two ids, onError is called twice with identical messages.
        if (payload != null) {
            request.mediationRequestIds.forEach { requestId ->
                TaskExecutors.executeUrgent {
                    val handler = MBRewardVideoHandler(
                        activity ?: context,
                        payload.placementId,
                        payload.unitId
                    )
                    // The request id is passed as the load listener's placementId, so it becomes
                    // both the handlers key and the id reported to loadListener.
                    handler.setRewardVideoListener(
                        MintegralRewardVideoLoadListener(
                            adapter = this,
                            placementId = requestId,
                            handler = handler,
                            loadListener = loadListener,
                        )
                    )
                    handler.load()
                }
            }

        } else {
            val message = with(infoAdapter) {
                "Could not parse the provided zone id: ${request.zoneId}"
            }
            request.mediationRequestIds.forEach { requestId ->
                loadListener.onError(
                    id = requestId,
                    errorMessage = message,
                    subNetworksResponse = emptyList(),
                )
            }
        }
    }

    override fun showRewarded(
        mediationRequestId: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        showListener: AdListenerHolder.RewardListener,
    ) {
        handlers[mediationRequestId]?.also { handler ->
            TaskExecutors.executeUrgent {
                // Replacing the load listener here means later load callbacks are dropped, and
                // show events reach the show listener instead.
                handler.setRewardVideoListener(
                    MintegralRewardVideoShowListener(
                        showListener = showListener,
                        adapter = this,
                    )
                )
                handler.show()
            }
        } ?: run {
            // Thrown synchronously, before anything is scheduled, when the id has no stored
            // handler.
            throw AdNotFoundException(
                adNetwork = AdNetwork.Mintegral,
                type = type,
                adId = mediationRequestId,
            )
        }
    }
}
