/*
 * Action that removes every child view from the given ad container when invoked.
 */
package ir.tapsell.mediation

import android.view.ViewGroup
import app.container.AdContainer

class ClearContainerAction(
    container: AdContainer
) : () -> Unit {

    private val container: ViewGroup = container

    override fun invoke() {
        container.removeAllViews()
    }

}
