package app.common

/**
 * The ad formats the mediation serves; each constant's name is its JSON and server label.
 */
enum class AdType {
    REWARDED,
    INTERSTITIAL,
    APP_OPEN,
    BANNER,
    NATIVE,
    PRE_ROLL,
}
