/*
 * Hides the controller's view with GONE and invalidates it; a null view is skipped.
 */
package ir.tapsell.mediation.billboard

import android.view.View

internal class HideViewAction(val banner: WebViewController) : () -> Unit {
    override fun invoke() {
        banner.view?.visibility = View.GONE
        banner.view?.invalidate()
    }
}
