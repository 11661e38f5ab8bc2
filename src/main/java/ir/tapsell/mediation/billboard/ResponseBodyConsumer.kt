/*
 * Casts the argument to ResponseBody, which throws for any other type, then runs the completion
 * action.
 */
package ir.tapsell.mediation.billboard

import okhttp3.ResponseBody

internal class ResponseBodyConsumer(private val onComplete: CallbackReportsSentAction) :
    OneArgAction<Any?> {
    override fun invoke(resp: Any?) {
        resp as ResponseBody
        onComplete()
    }

}
