/*
 * Makes the controller's view visible and invalidates it, then adds that view to the given
 * container.
 */
package ir.tapsell.mediation.billboard

import android.view.View
import android.widget.FrameLayout

internal class ShowViewAction(val banner: WebViewController, val container: FrameLayout) :
    () -> Unit {
    override fun invoke() {
        banner.view?.visibility = View.VISIBLE
        banner.view?.invalidate()
        container.addView(banner.view)
    }
}
