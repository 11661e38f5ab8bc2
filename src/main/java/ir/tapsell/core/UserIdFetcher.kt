/*
 * Requests a user id from the server. The API service is built once at construction from the
 * configured base URL. Each fetchUserId call then posts the device info together with the
 * mediation application id on the IO dispatcher. Any thrown error, including a non-success HTTP
 * status, is returned as a failed Result.
 */
package ir.tapsell.core

import app.api.ApiClient
import app.network.HttpTransport
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.core.network.model.UserIdRequest
import kotlinx.coroutines.withContext
import app.runtime.ComponentRegistry2
import app.runtime.SdkConfig
import kotlinx.coroutines.Dispatchers

class UserIdFetcher(
    private val deviceInfoProvider: ApiClient,
    tapsellConfig: SdkConfig,
    moshi: MoshiConverter,
    serviceGenerator: HttpTransport,
) {
    val userIdService =
        serviceGenerator.createService<SdkApi>(
            baseUrl = tapsellConfig.getApiBaseUrl(),
            service = SdkApi::class.java,
            moshi = moshi,
        )

    suspend fun fetchUserId(): Result<String> =
        withContext(Dispatchers.IO) {
            runCatching {
                val mediationApplicationId = ComponentRegistry2.mediationApplicationId

                val request =
                    UserIdRequest(
                        deviceInfo = deviceInfoProvider.getDeviceInfo(),
                    )

                val response =
                    userIdService.postUserInfo(
                        mediationApplicationId,
                        request,
                    )

                // A non-2xx response becomes a TapsellException carrying the status code and
                // reason, for example "Error fetching user-id: 500 - Internal Server Error".
                if (!response.isSuccessful) {
                    throw TapsellException(
                        "Error fetching user-id: " + response.code() + " - " + response.message(),
                    )
                }

                // A successful response that has no body or no userId still yields success, with
                // an empty string.
                response.body()?.userId ?: ""
            }
        }
}
