package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.ActiveAdRegistry

public class BannerAdRegistry(
    bannerAdSizeHolder: ActiveAdRegistry,
) {
    private val sizeHolder: ActiveAdRegistry = bannerAdSizeHolder
    /**
     * Untyped keys and values; the map starts empty.
     */
    private val cache = mutableMapOf<Any, Any>()
}
