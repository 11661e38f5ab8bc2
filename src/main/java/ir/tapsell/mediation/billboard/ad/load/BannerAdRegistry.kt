package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.ActiveAdRegistry
import ir.tapsell.mediation.billboard.BillboardAd

public class BannerAdRegistry(
    bannerAdSizeHolder: ActiveAdRegistry,
) {
    private val sizeHolder: ActiveAdRegistry = bannerAdSizeHolder
    /**
     * Untyped keys and values; the map starts empty.
     */
    val cache = mutableMapOf<String, BillboardAd>()

    /** The loaded ads by id and the banner sizes they were asked with, under their users' names. */
    val ads get() = cache
    val loadedAds get() = cache
    val bannerSizes get() = sizeHolder
}
