/*
 * Tells the show listener that the ad closed with an UNKNOWN completion state.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder
import app.completion.CompletionState

internal class ReportClosedUnknownAction(
    private val listener: AdListenerHolder.ShowListener
) : () -> Unit {
    override fun invoke() = listener.onClosed(CompletionState.UNKNOWN)
}
