/*
 * Shows a Billboard ad full screen: attachView adds a full-size layout to the container, and
 * drawPage leaves the draw pending under the ad id and opens FullScreenAdActivity with that id.
 * notifyDismiss closes the activity once something has assigned it to `activity`.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

abstract class FullScreenAdView @Throws(TapsellException::class) constructor(
    ad: BillboardAd,
    layout: FrameLayout
) : AdPresenter(
    ad = ad,
    container = layout,
) {
    internal val adEvents = billboard.analyticsTimer

    var activity: FullScreenAdActivity? = null

    override fun attachView(context: Context) {
        // A generated view id and MATCH_PARENT on both sides make the layout fill the container.
        val layout = ConstraintLayout(container.context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        adLayout = layout
        container.addView(layout)
    }

    override fun drawPage(context: Context) {
        // The draw is stored under the ad id rather than run now: FullScreenAdActivity runs it
        // once its window holds the ad's layout.
        adEvents.pendingStates[ad.id] = { drawNextPage() }
        val intent = Intent(context, FullScreenAdActivity::class.java)
        intent.putExtra("fullscreen-ad-id", ad.id)
        // FLAG_ACTIVITY_NEW_TASK is required for Android to start an activity from a context that
        // is not itself an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun notifyDismiss() {
        // The safe call makes a dismiss before `activity` is assigned do nothing.
        activity?.finishAfterTransition()
    }
}
