/*
 * Moves the report of a closure with unknown completion state onto the default executor, through
 * ReportClosedUnknownAction.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder
import app.runtime.TaskExecutors

internal class PostClosedUnknownAction(
    private val listener: AdListenerHolder.ShowListener
) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeDefault(ReportClosedUnknownAction(listener))
    }
}
