/*
 * Action that closes the held response and ignores its argument.
 */
package ir.tapsell.mediation.billboard

import okhttp3.Response

internal class ResponseCloser(private val response: Response) : OneArgAction<Any?> {
    override fun invoke(p0: Any?) {
        response.close()
    }

}
