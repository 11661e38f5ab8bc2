package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonClass

/**
 * What the Unity game gets when a billboard native ad is shown: the mediation request's id and the
 * ad's content.
 */
@JsonClass(generateAdapter = true)
data class BillboardNativeAdShowInfo(
    val mediationAdId: String,
    val content: BillboardNativeAdContent,
)

/**
 * A billboard native ad's content, taken from the tagged elements of its first page; a missing
 * element leaves its field null.
 */
@JsonClass(generateAdapter = true)
data class BillboardNativeAdContent(
    val adId: String,
    val title: String?,
    val description: String?,
    val logoUrl: String?,
    val callToAction: String?,
    val mediaUrl: String?,
)
