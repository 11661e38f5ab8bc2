/*
 * Shows a banner for one ad id at an edge or corner chosen by an integer position code. When a
 * mediator is returned, an empty AdContainer is added to the current activity's content with
 * gravity derived from that position. The container is then handed to the show debouncer inside a
 * BannerShowAction. View work runs on the urgent executor, and the show call is queued from there
 * onto the default executor, so the container is attached before show is called.
 */
package ir.tapsell.mediation

import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.AdCoreHelper.BannerPosition
import ir.tapsell.mediation.AdCoreHelper as UnityBridge
import app.runtime.TaskExecutors
import app.container.AdContainer

internal class ShowBannerAction(private val adId: String, private val position: Int) : () -> Unit {

    override fun invoke() {
        // When no mediator is returned, nothing is created or shown.
        UnityBridge.getMediatorOrLog("Unable to show banner ad.")?.let { mediator ->
            val unityAdapter = mediator.activityHolder
            // The activity is captured before the task is queued, so the container goes into this
            // activity.
            val currentActivity = unityAdapter.activity
            TaskExecutors.executeUrgent {
                val container = AdContainer(currentActivity)

                // A position matching no BannerPosition value, such as 99, throws inside the
                // urgent task after the container is created but before it is added.
                val bannerPosition = BannerPosition.values().find { it.value == position }
                    ?: throw TapsellException("Invalid value was received for banner position integer: $position")

                val gravity = when (bannerPosition) {
                    BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    BannerPosition.TopLeft -> Gravity.TOP or Gravity.LEFT
                    BannerPosition.TopRight -> Gravity.TOP or Gravity.RIGHT
                    BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.LEFT
                    BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.RIGHT
                }
                currentActivity.addContentView(
                    container,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        gravity
                    )
                )

                TaskExecutors.executeDefault {
                    val cache = mediator.adShowDebouncer

                    val eventListener = AdEventListener(mediator, adId)

                    cache.show(adId, BannerShowAction(cache, container, adId, currentActivity, eventListener))
                }
            }
        }
    }
}
