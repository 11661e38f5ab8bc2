/*
 * Models the kinds of ad load request, each carrying a zone id. Only the banner variant adds a
 * size, and every variant is annotated for a generated Moshi adapter.
 */
package ir.tapsell.mediation.billboard.ad.load

import app.ads.BannerSize2
import com.squareup.moshi.JsonClass

sealed class AdRequest(val zoneId: String) {

    @JsonClass(generateAdapter = true)
    class Interstitial(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Native(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Rewarded(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class PreRoll(zoneId: String) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Banner(zoneId: String, val bannerSize: BannerSize2) : AdRequest(zoneId)
}
