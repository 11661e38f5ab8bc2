/*
 * Holds one ad network's settings as parsed from JSON: the network, its app key, an optional app
 * id and an initialization timeout.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time

/**
 * The JSON keys appKey and appId map to key and id. A missing timeout defaults to one minute.
 */
@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
        @Json(name = "name")
        val name: AdNetwork,
        @Json(name = "appKey")
        val key: String,
        @Json(name = "appId")
        val id: String? = null,
        @Json(name = "timeout")
        val timeout: Time = Clock.minutes(1L)
)
