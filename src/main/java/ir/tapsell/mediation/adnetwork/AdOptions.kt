/*
 * Closed set of ad option kinds; only Native carries data and has a generated adapter, the rest
 * are singletons.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

sealed interface AdOptions {
    @JsonClass(generateAdapter = true)
    data class Native(val autoPlay: Boolean = false) : AdOptions
    object AppOpen : AdOptions
    object Banner : AdOptions
    object PreRoll : AdOptions
    object Interstitial : AdOptions
    object Empty : AdOptions
    object Rewarded : AdOptions
}
