package ir.tapsell.mediation.network.model

import time.Clock
import time.Time
import u1.g_2
import u1.i_2

/**
 * Keys appKey and appId map to key and id; appId and timeout may be omitted.
 */
@i_2(generateAdapter = true)
data class RawAdNetworkConfig(
    @g_2(name = "name")
    val name: String,
    @g_2(name = "appKey")
    val key: String,
    @g_2(name = "appId")
    val id: String? = null,
    @g_2(name = "timeout")
    val timeout: Time = Clock.of(1L),
)
