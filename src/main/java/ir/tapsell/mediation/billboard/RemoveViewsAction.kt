/*
 * When run, removes every child view from the given ad container.
 */
package ir.tapsell.mediation.billboard

import app.view.AdView

class RemoveViewsAction(val container: AdView): ZeroArgAction {

    override fun invoke() {
        container.removeAllViews()
    }
}
