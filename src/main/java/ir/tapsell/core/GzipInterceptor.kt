/*
 * Compresses outgoing request bodies for Retrofit calls whose interface method carries the Gzip
 * annotation, read from the Invocation tag that Retrofit attaches to each request. Matching
 * requests get a Content-Encoding: gzip header and a body that streams through GzipSink, while all
 * other requests pass through unchanged.
 */
package ir.tapsell.core

import ir.tapsell.core.network.Gzip
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import retrofit2.Invocation

/**
 * OkHttp interceptor that GZip-compresses request bodies for endpoints annotated
 * with [Gzip], wrapping the original [RequestBody] in a [GzipRequestBody].
 */
class GzipInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalBody = originalRequest.body
        // Null for requests not built by Retrofit, which are then sent uncompressed.
        val invocation = originalRequest.tag(Invocation::class.java)

        val method = invocation?.method()

        // A request without a body, such as a GET, is never rewritten, even when its method is
        // annotated.
        if (method?.isAnnotationPresent(Gzip::class.java) == true && originalBody != null) {
            val newRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method, GzipRequestBody(originalBody))
                .build()
            return chain.proceed(newRequest)
        }

        return chain.proceed(originalRequest)
    }

    private class GzipRequestBody(private val delegate: RequestBody) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()

        override fun isOneShot(): Boolean = delegate.isOneShot()

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = GzipSink(sink).buffer()
            // Closing the gzip stream flushes the remaining compressed data and writes the gzip
            // trailer.
            gzipSink.use { delegate.writeTo(it) }
        }

        // GZip size is unknown until compressed
        override fun contentLength(): Long = -1L
    }
}
