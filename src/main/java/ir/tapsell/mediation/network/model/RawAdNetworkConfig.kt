/*
 * Maps a JSON object to an ad network's settings, reading appKey into key and appId into id, which
 * defaults to null; a missing timeout takes Clock.minutes(1L).
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RawAdNetworkConfig(
    @Json(name = "name")
    val name: String,
    @Json(name = "appKey")
    val key: String,
    @Json(name = "appId")
    val id: String? = null,
    @Json(name = "timeout")
    val timeout: Time = Clock.minutes(1L),
)
