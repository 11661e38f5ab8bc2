package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

/**
 * Only Native carries data and has a generated adapter. The other kinds are singletons with no
 * fields.
 */
sealed interface AdOptions {
    @JsonClass(generateAdapter = true)
    data class Native(val autoPlay: Boolean = false) : AdOptions
    object Banner : AdOptions
    object BannerOptions : AdOptions
    object Video : AdOptions
    object Fullscreen : AdOptions
    object Empty : AdOptions
    object Disabled : AdOptions
}
