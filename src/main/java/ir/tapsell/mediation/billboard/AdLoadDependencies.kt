package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.BannerAdRegistry

/**
 * Bundles the repository and banner registry needed to load ads.
 */
internal class AdLoadDependencies(
    val networkCourier: BillboardRepository,
    val adHolder: BannerAdRegistry,
) {
    /** The loaded-ads cache, as the load result handler names it. */
    val adCache get() = adHolder
}
