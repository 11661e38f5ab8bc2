/*
 * Passes the legacy SDK's ad-request callbacks on to the mediation listener, running each one on
 * the default task executor. A returned ad id is stored in the shared FullScreenAdState under the
 * mediation request id, and the success or error is reported under that same id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import app.runtime.TaskExecutors
import app.ads.MediationListener
import extras.ResponseExtras
import ir.tapsell.sdk.TapsellAdRequestListener

internal class AdRequestListener(
    private val state: FullScreenAdState,
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val zoneId: String,
) : TapsellAdRequestListener() {
    override fun onAdAvailable(adId: String?) {
        TaskExecutors.executeDefault {
            // A null id counts as a failed load, so no entry is stored for this request.
            if (adId != null) {
                state.adInfos[mediationRequestId] = FullScreenAdState.FullScreenAdInfo(zoneId, adId)
                listener.onSuccess(mediationRequestId, ResponseExtras.empty())
            } else {
                listener.onError(mediationRequestId, "Ad id is null", ResponseExtras.empty())
            }
        }
    }

    override fun onError(message: String?) {
        TaskExecutors.executeDefault {
            listener.onError(mediationRequestId, message ?: "", ResponseExtras.empty())
        }
    }
}
