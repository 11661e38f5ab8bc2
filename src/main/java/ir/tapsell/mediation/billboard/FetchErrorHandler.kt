/*
 * Reports a failed ad fetch: the error is logged once, then one failure goes to the listener for
 * each slot still owed.
 */
package ir.tapsell.mediation.billboard

import kotlin.jvm.internal.Ref
import logging.TapsellLogger as Logger2

internal class FetchErrorHandler(
    private val remaining: Ref.IntRef,
    private val listener: AdLoadCallback
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger2.error(BILLBOARD_TAG, "Error trying to fetch new ads", e)
        // With remaining at 2, the listener gets two failures, each carrying the exception
        // message; at zero or below it gets none.
        repeat(remaining.element) { listener.onFailure("Error trying to fetch new ads: ${e.message}") }
    }
}
