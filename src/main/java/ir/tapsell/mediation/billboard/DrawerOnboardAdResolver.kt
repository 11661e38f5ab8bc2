package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class DrawerOnboardAdResolver(
    val context: Context,
    val stateNotifier: AdEventHub,
    val onboardAdsHolder: AdViewRegistry,
) {
    /** The event hub, as the start wires its listeners on it. */
    val adStateBus get() = stateNotifier


    /**
     * Only builds the error; callers throw it when an id has no registered onboard ad.
     */
    fun missingAdError(adId: String): IllegalAdStateException {
        return IllegalAdStateException(
            "No onboard ad was found with the provided id in drawer `$adId` trigger.",
        )
    }
}
