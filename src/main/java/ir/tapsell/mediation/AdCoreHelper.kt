/*
 * Looks up the mediator component and logs an error when it is missing, and relays ad request
 * outcomes to the mediator's event tracker. Both request callbacks do their work on the default
 * task executor. They fetch the mediator through getMediatorOrLog and drop the event if it returns
 * null. The enum maps banner positions to integer codes.
 */
package ir.tapsell.mediation

import app.ads.AdCallback
import android.util.Log
import mediator.AdSdkComponent
import ir.tapsell.core.CoreLogTags
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.unity.FailedRequestResponse
import ir.tapsell.mediation.unity.RequestResponse
import app.runtime.ComponentRegistry2 as ComponentRegistry
import app.runtime.TaskExecutors

object AdCoreHelper {
    /** This helper, for callers that reach it through an instance. */
    val instance get() = this

    /**
     * Returns null when the registry holds no AdSdkComponent, after logging the caller's message
     * with an exception that points to failed initialization, so every caller must handle null.
     */
    fun getMediatorOrLog(message: String): AdSdkComponent? {
        val mediator = ComponentRegistry.getComponent(AdSdkComponent::class.java)

        if (mediator == null) {
            Log.e(
                CoreLogTags.getTapsellTag(),
                message,
                TapsellException(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell " +
                            "initialization has failed."
                )
            )
        }

        return mediator
    }

    /**
     * Keeps the request id so that each tracked event pairs that id with either the filled ad id
     * or the failure message.
     */
    class RequestCallback(private val requestId: String) : AdCallback {

        override fun onSuccess(adId: String) {
            TaskExecutors.executeDefault {
                val mediator = getMediatorOrLog("Unable to call request listener.") ?: return@executeDefault

                // The payload is first converted by the tracker for its class and then tracked
                // under the name "OnSuccessfulRequest".
                mediator.eventTracker.let { tracker ->
                    tracker.track(
                        "OnSuccessfulRequest",
                        tracker.convert(RequestResponse::class.java, RequestResponse(requestId, adId))
                    )
                }
            }
        }


        /**
         * Follows the same path as onSuccess but tracks "OnFailedRequest" with the failure message
         * in place of an ad id.
         */
        override fun onFailure(message: String) {
            TaskExecutors.executeDefault {
                val mediator = getMediatorOrLog("Unable to call request listener.") ?: return@executeDefault

                mediator.eventTracker.let { tracker ->
                    tracker.track(
                        "OnFailedRequest",
                        tracker.convert(FailedRequestResponse::class.java, FailedRequestResponse(requestId, message))
                    )
                }
            }
        }
    }

    /**
     * value is the integer code for each position; BottomLeft, for example, carries 4.
     */
    enum class BannerPosition(val value: Int) {
        Top(0),
        Bottom(1),
        TopLeft(2),
        TopRight(3),
        BottomLeft(4),
        BottomRight(5);

        companion object
    }

}
