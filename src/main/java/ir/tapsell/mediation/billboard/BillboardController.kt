/*
 * Holds the context, banner and view registries, and the event hub that BillboardLocator builds.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.BannerAdRegistry

internal class BillboardController(
    val context: Context,
    val adsHolder: BannerAdRegistry,
    val onboardAdsHolder: AdViewRegistry,
    val stateNotifier: AdEventHub,
)
