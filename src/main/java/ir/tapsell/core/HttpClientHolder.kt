/*
 * Lazily builds one OkHttpClient and stores it, so later calls return the same instance.
 */
package ir.tapsell.core

import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import app.runtime.TaskExecutors

object HttpClientHolder {
    private var httpClient: OkHttpClient? = null

    fun getHttpClient(): OkHttpClient {
        var client = httpClient

        if (client == null) {
            client =
                EventHolder.eventBus.run {
                    // Calls run on the shared background executor instead of OkHttp's default
                    // dispatcher pool.
                    val builder =
                        OkHttpClient
                            .Builder()
                            .dispatcher(
                                Dispatcher(TaskExecutors.backgroundExecutor),
                            ).apply {
                                // Interceptors are added in the order the factory returns them,
                                // and OkHttp applies them to each request in that same order.
                                createInterceptors(
                                    context = AppContextHolder.context,
                                    userIdStore = PreferencesHolder.preferences,
                                ).forEach { interceptor ->
                                    addInterceptor(interceptor)
                                }
                            }
                    builder.build()
                }
            // Stored so that the interceptor setup and the dispatcher are created only once while
            // the stored client is kept.
            httpClient = client
        }

        return client
    }
}
