/*
 * Serializes to a JSON object whose single deviceInfo key holds a DeviceInfoModel.
 */
package ir.tapsell.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdRequest(
    @Json(name = "deviceInfo")
    val deviceInfo: DeviceInfoModel,
)
