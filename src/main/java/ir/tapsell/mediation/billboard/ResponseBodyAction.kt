package ir.tapsell.mediation.billboard

import okhttp3.ResponseBody

/**
 * Ignores the received response body and runs [action].
 */
internal class ResponseBodyAction(private val action: () -> Unit) : (ResponseBody) -> Unit {
    /**
     * The body is never read; only the fact that a response arrived triggers the action.
     */
    override fun invoke(body: ResponseBody) {
        action()
    }
}
