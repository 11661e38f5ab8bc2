/*
 * Builds the ordered interceptor list for the HTTP client. In debug builds, full-body logging and
 * a Chucker capture interceptor come first. Gzip handling, standard headers backed by the user id
 * store, and a User-Agent setter always follow, in that order.
 */
package ir.tapsell.core

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import ir.tapsell.core.network.StandardHeadersInterceptor
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import app.runtime.BuildInfo

class InterceptorFactory {
    fun createInterceptors(
        context: Context,
        userIdStore: UserIdStore,
    ): List<Interceptor> =
        buildList {
            // Debug-only interceptors log full request and response bodies and keep the captured
            // traffic for one hour.
            if (BuildInfo.isDebug()) {
                this.add(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                this.add(
                    ChuckerInterceptor
                        .Builder(context)
                        .collector(ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR))
                        .alwaysReadResponseBody(true)
                        .build(),
                )
            }
            add(GzipInterceptor())
            add(StandardHeadersInterceptor(userIdStore))
            // Wraps applyUserAgent as an Interceptor through a function reference.
            add(Interceptor(::applyUserAgent))
        }

    companion object {
        @Throws(IOException::class)
        private fun applyUserAgent(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
            // Header values must be plain ASCII
            val userAgent =
                System
                    .getProperty("http.agent")
                    ?.replace(Regex("[^\\x00-\\x7F]"), "") ?: ""
            // header() replaces any User-Agent already on the request rather than adding a second
            // one.
            builder.header("User-Agent", if (userAgent.isBlank()) "Android-Agent" else userAgent)

            val chainRequest = builder.build()

            return chain.proceed(chainRequest)
        }
    }
}
