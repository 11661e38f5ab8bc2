package app.network

import android.os.Handler
import android.os.Looper
import ir.tapsell.core.moshi.MoshiConverter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds Retrofit services that share one [OkHttpClient] and read and write JSON with the SDK's
 * Moshi. Callbacks run one after the other on the main thread, as Retrofit runs them on Android.
 */
class HttpTransport(private val client: OkHttpClient) {
    fun <T> createService(baseUrl: String, service: Class<T>, moshi: MoshiConverter): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor(Handler(Looper.getMainLooper())::post)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .build()
            .create(service)
}
