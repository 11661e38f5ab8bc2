/*
 * Loads and shows Mintegral interstitial ads for mediation requests. requestInterstitial parses
 * the zone id once. For each mediation request id it then builds a separate
 * MBNewInterstitialHandler on the urgent executor, attaches an InterstitialLoadListener that
 * receives this adapter and that handler, and starts loading. showInterstitial later looks up a
 * handler in the handlers map by the same request id, swaps its listener for a
 * MintegralInterstitialListener and shows it. So a request id must have an entry in that map
 * before show is called.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.adapter.AdListenerHolder
import app.adapter.InterstitialAdapter
import app.runtime.TaskExecutors
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

internal class MintegralInterstitialAdapter(
    val infoAdapter: ZoneIdParser,
    private val context: Context,
) : InterstitialAdapter() {

    /**
     * Keyed by mediation request id; showInterstitial reads it and throws AdNotFoundException for
     * an id with no entry.
     */
    val handlers = mutableMapOf<String, MBNewInterstitialHandler>()

    override fun requestInterstitial(
        request: MediationAdRequest.InterstitialMediationRequest,
        activity: Activity?,
        loadListener: MediationListener
    ) {
        val payload = with(infoAdapter) {
            parseZoneId(request.zoneId)
        }
        // When the zone id cannot be parsed, no handler is created, and every request id gets the
        // same error with an empty sub-network list.
        if (payload != null) {
            request.mediationRequestIds.forEach { requestId ->
                TaskExecutors.executeUrgent {
                    // Uses the given activity when there is one, otherwise the context passed to
                    // the constructor; the placement and unit ids come from the parsed payload.
                    val handler = MBNewInterstitialHandler(
                        activity ?: context,
                        payload.placementId,
                        payload.unitId
                    )
                    handler.setInterstitialVideoListener(
                        InterstitialLoadListener(
                            interstitialAdapter = this,
                            zoneId = requestId,
                            handler = handler,
                            listener = loadListener,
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

    override fun showInterstitial(
        mediationRequestId: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        showListener: AdListenerHolder.InterstitialCallback,
    ) {
        handlers[mediationRequestId]?.also { handler ->
            TaskExecutors.executeUrgent {
                // The listener is replaced before show(), so impression, click, close and
                // show-failure callbacks go to the show listener rather than the load listener.
                handler.setInterstitialVideoListener(
                    MintegralInterstitialListener(
                        showListener = showListener,
                        adapter = this,
                    )
                )
                handler.show()
            }
        } ?: run {
            // Thrown on the calling thread, before any executor work is scheduled, when no handler
            // is stored for the id.
            throw AdNotFoundException(
                adNetwork = AdNetwork.Mintegral,
                type = type,
                adId = mediationRequestId,
            )
        }
    }
}
