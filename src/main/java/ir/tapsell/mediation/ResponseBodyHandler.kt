/*
 * Ignores the response body and only runs the given callback.
 */
package ir.tapsell.mediation

import okhttp3.ResponseBody

class ResponseBodyHandler(private val callback: () -> Unit) : (ResponseBody) -> Unit {
    override fun invoke(value: ResponseBody) {
        callback.invoke()
    }
}
