package ir.tapsell.mediation.adapter.legacy.unity

import app.runtime.TaskExecutors
import ir.tapsell.mediation.adapter.legacy.NativeClickNotifier
import ir.tapsell.mediation.adapter.legacy.NativeImpressionFailureNotifier
import ir.tapsell.mediation.adapter.legacy.NativeImpressionNotifier

/**
 * Provides entry points to Unity adapter to notify ad events.
 */
object Legacy {

    /**
     * Notifies when associated native ad is clicked.
     *
     * @param requestId Is provided via ad request in the native banner adaptation.
     */
    @JvmStatic
    fun onNativeAdClick(requestId: String?) {
        // A null requestId is dropped silently; otherwise the click is handed to the default
        // executor rather than handled inline.
        requestId?.run { TaskExecutors.executeDefault(NativeClickNotifier(this)) }
    }

    /**
     * Notifies when associated native ad is viewed.
     *
     * @param requestId Is provided via ad request in the native banner adaptation.
     */
    @JvmStatic
    fun onNativeAdImpression(requestId: String?) {
        // Same as clicks: a null requestId is ignored.
        requestId?.run { TaskExecutors.executeDefault(NativeImpressionNotifier(this)) }
    }

    /**
     * Notifies when associated native ad failed to show.
     *
     * @param requestId Is provided via ad request in the native banner adaptation.
     * @param message Should contain the reason.
     */
    @JvmStatic
    fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
        // Only requestId is required; a null message is still forwarded with the failure.
        requestId?.run {
            TaskExecutors.executeDefault(NativeImpressionFailureNotifier(this, message))
        }
    }
}
