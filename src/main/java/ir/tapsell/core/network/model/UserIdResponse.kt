/*
 * Carries the user id the server returns under the "userId" JSON key.
 */
package ir.tapsell.core.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserIdResponse (
    @Json(name = "userId")
    val userId:String
)
