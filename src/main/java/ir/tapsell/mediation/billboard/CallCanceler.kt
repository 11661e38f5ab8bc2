/*
 * Action that cancels the wrapped HTTP call and ignores its argument.
 */
package ir.tapsell.mediation.billboard

import okhttp3.Call

internal class CallCanceler(private val call: Call) : OneArgAction<Any?> {
    override fun invoke(e: Any?) {
        call.cancel()
    }
}
