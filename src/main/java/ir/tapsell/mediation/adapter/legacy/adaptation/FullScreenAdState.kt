package ir.tapsell.mediation.adapter.legacy.adaptation

import app.common.AdType

internal class FullScreenAdState(val adType: AdType) {
    // Loaded ads, keyed by mediation request id
    val adInfos = mutableMapOf<String, FullScreenAdInfo>()

    /**
     * Zone and ad id together identify one loaded ad for showing.
     */
    data class FullScreenAdInfo(
        val zoneId: String,
        val adId: String,
    )
}
