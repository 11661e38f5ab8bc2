package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.AdNetworkDefinition

/**
 * The ad networks behind the mediation; each name equals the server's string, and [descriptor]
 * names the network's initializer and GDPR classes (none for [Unknown]).
 */
enum class AdNetwork(val descriptor: AdNetworkDefinition?) {
    Tapsell(
        AdNetworkDefinition(
            "Tapsell",
            "ir.tapsell.mediation.billboard.BillboardInitializer",
            listOf("Core", "Sentry", "Mediator"),
            null
        )
    ),
    Legacy(
        AdNetworkDefinition(
            "Legacy",
            "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
            listOf("Core", "Mediator"),
            "ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager"
        )
    ),
    Mintegral(
        AdNetworkDefinition(
            "Mintegral",
            "ir.tapsell.mediation.adapter.mintegral.MintegralInitializer",
            listOf("Core", "Mediator"),
            "ir.tapsell.mediation.adapter.mintegral.gdpr.MintegralGdprManager"
        )
    ),
    Unknown(null),
}
