/*
 * Bundles the event hub and ad view registry that RewardTrigger reads.
 */
package ir.tapsell.mediation.billboard

internal class AdContext(
    val adStateNotifier: AdEventHub,
    val onboardAdsHolder: AdViewRegistry,
)
