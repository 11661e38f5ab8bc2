package ir.tapsell.mediation.billboard

/**
 * The component's player part, built with the event hub and the ad views it plays for.
 */
class BillboardPlayer(val eventHub: AdEventHub, internal val adViews: AdViewRegistry)
