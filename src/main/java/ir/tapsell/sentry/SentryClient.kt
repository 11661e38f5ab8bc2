package ir.tapsell.sentry

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The crash reporter's server API; the envelope URL is absolute, taken from the config.
 */
internal interface SentryClient {
    @POST
    fun postEnvelope(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
}
