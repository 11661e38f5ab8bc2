/*
 * Adds up to three standard headers to each outgoing OkHttp request before handing it down the
 * chain. Which headers are added comes from a NoStandardHeaders annotation, looked up first on the
 * Retrofit method behind the call and then as a request tag. When neither exists, the default set
 * NetworkHeaders.standardHeaders is used.
 */
package ir.tapsell.core.network

import ir.tapsell.core.UserIdStore
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import app.runtime.EnvironmentHolder

internal class StandardHeadersInterceptor(
    private val userInfoHolder: UserIdStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val invocation = request.tag(Invocation::class.java)
        // The method annotation wins over a request tag; the tag is only consulted when the call
        // has no Invocation or the method lacks the annotation.
        val noStandardHeadersAnnotation =
            invocation?.method()?.getAnnotation(NoStandardHeaders::class.java)
                ?: request.tag(NoStandardHeaders::class.java)

        // An annotation limits the set to its only entries, so an empty only array yields an empty
        // set and no header is added.
        val headers = noStandardHeadersAnnotation?.only?.toSet() ?: NetworkHeaders.standardHeaders

        val newRequest = request.newBuilder().apply {
            if (NoStandardHeaders.HeaderType.SdkVersion in headers) {
                addHeader("sdk-version-name", "1.2.0")
            }
            if (NoStandardHeaders.HeaderType.Platform in headers) {
                addHeader("platform", EnvironmentHolder.current.name)
            }
            // takeIf turns an empty stored id into null, so an unset id never produces a blank
            // user-id header.
            val currentUserId = userInfoHolder.id.takeIf { it.isNotEmpty() }
            if (NoStandardHeaders.HeaderType.UserId in headers && currentUserId != null) {
                addHeader("user-id", currentUserId)
            }
        }.build()


        return chain.proceed(newRequest)
    }
}
