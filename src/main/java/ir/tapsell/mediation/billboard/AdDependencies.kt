/*
 * Bundles the banner registry, presenter factory, event hub and event map that ad code shares.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.BannerAdRegistry

internal class AdDependencies(
    val adsHolder: BannerAdRegistry,
    val onboardAdsHolder: BillboardPresenterFactory,
    val stateNotifier: AdEventHub,
    val nativeAdResolver: BillboardEventMap
)
