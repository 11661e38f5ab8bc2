/*
 * Models one ad network's settings for one ad format as Moshi reads them from JSON. A sealed base
 * class holds the four shared keys: network, zone id, gap time and timeout. Each subclass is
 * annotated for Moshi code generation and supplies its own options object. The Banner and AppOpen
 * adapters in this document build these classes from those keys.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.core.utils.common.Time

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork")
    open val adNetwork: AdNetwork,
    @Json(name = "zoneId")
    open val zoneId: String,
    @Json(name = "gapTime")
    open val gapTime: Time,
    @Json(name = "timeout")
    open val timeout: Time
) {
    /**
     * This is abstract so each format picks its own options type. Banner, Interstitial, Rewarded,
     * AppOpen and PreRoll take the general AdOptions, and Native narrows it to AdOptions.Native.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Native is the only format with a field beyond the shared keys and options. When the
     * constructor is called without nativeVideoOnly, it is false.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
