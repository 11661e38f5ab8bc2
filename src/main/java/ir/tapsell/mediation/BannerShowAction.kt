/*
 * Shows a banner after the debounced show fires: it clears the container if it already has
 * children, looks up the fill info for the ad id, and asks the matching banner adapter to render
 * into the container.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import app.adapter.BaseAdResponse
import app.adapter.BannerAdapter
import android.app.Activity
import android.util.Log
import app.container.AdContainer
import ir.tapsell.core.CoreLogTags
import ir.tapsell.mediation.adnetwork.AdOptions
import app.common.AdEventListener.ImpressionListener as BannerShowListener
import app.runtime.TaskExecutors

class BannerShowAction(
    private val showHandler: AdShowDebouncer,
    private val container: AdContainer,
    private val adId: String,
    private val activity: Activity,
    fillRequest: BannerShowListener
) : (Boolean) -> Unit {

    private val fillRequest: BannerShowListener = fillRequest

    override fun invoke(isAdFilled: Boolean) {
        // Existing children are logged and scheduled for removal through an urgent task before the
        // banner request is made.
        if (container.childCount > 0) {
            Log.w(
                CoreLogTags.getTapsellTag(),
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            TaskExecutors.executeUrgent(ClearContainerAction(container))
        }
        // Without fill info nothing is shown. An adapter that is absent or not a BannerAdapter is
        // skipped silently.
        showHandler.showHandler.getFillInfo(
            fillRequest,
            adId
        )?.let { fillInfo ->
            try {
                (showHandler.showHandler.getAdapter(fillInfo.adNetwork, fillInfo.type) as? BannerAdapter)
                    ?.showBanner(
                        fillInfo.requestId,
                        container,
                        (fillInfo.options as? AdOptions.Banner),
                        activity,
                        BaseAdResponse.ImpressionAd(fillInfo, fillRequest, showHandler.showHandler.eventListener)
                    )
            } catch (e: AdNotFoundException) {
                // A missing ad reaches the listener as an error, with an empty message if the
                // exception has none.
                fillRequest.onError(e.message.orEmpty())
            }
        }
    }

}
