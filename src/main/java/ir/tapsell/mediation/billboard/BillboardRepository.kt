/*
 * Wraps the billboard HTTP calls in two services built from the config's base URLs, one for
 * serving config and one for event URLs. Both suspend functions run on the IO dispatcher and
 * return a Result, so exceptions and unsuccessful responses become failures instead of being
 * thrown.
 */
package ir.tapsell.mediation.billboard

import app.api.ApiClient
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.moshi.MoshiConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.HttpTransport

class BillboardRepository(
    val adResolver: ElementFactory,
    val deviceInfoModelProvider: ApiClient,
    billboardConfig: BillboardConfig,
    moshi: MoshiConverter,
    serviceGenerator: HttpTransport
) {
    val billboardApi: BillboardApiService = serviceGenerator.createService(
        billboardConfig.serveApiBaseUrl,
        BillboardApiService::class.java,
        moshi
    )
    val eventApi: BillboardEventApi = serviceGenerator.createService(
        billboardConfig.eventApiBaseUrl,
        BillboardEventApi::class.java,
        moshi
    )


    /**
     * Only the status is checked and the body is never read, so success carries Unit.
     */
    suspend fun callUrl(url: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                val response = eventApi.fetchUrl(url)
                if (!response.isSuccessful) {
                    throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
                }
            }
        }
    }

    suspend fun fetchConfig(): Result<Map<String, Any?>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // The application id is read from BillboardUrlHolder on each call, not when the
                // repository is built.
                val applicationId: String = BillboardUrlHolder.applicationId
                val response = billboardApi.fetchConfigs(applicationId)
                if (!response.isSuccessful) {
                    throw TapsellException(
                        "Error fetching billboard config: ${response.code()} - ${response.message()}"
                    )
                }
                // A successful response with no body gives an empty map rather than a failure.
                response.body().orEmpty()
            }
        }
    }


}
