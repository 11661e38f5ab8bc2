package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Presenter of a native ad: its pages are drawn in a layout that fills the app's native ad
 * container, and a dismiss destroys the ad.
 */
class BillboardAdPresenter(ad: BillboardAd, container: FrameLayout) : OnboardAd(ad, container) {

    override fun attachView(context: Context) {
        val layout = ConstraintLayout(container.context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        adLayout = layout
        container.addView(layout)
    }

    override fun drawPage(context: Context) {
        drawNextPage()
    }

    override fun notifyDismiss() {
        stateNotifier.destroyAd(ad.id)
    }
}
