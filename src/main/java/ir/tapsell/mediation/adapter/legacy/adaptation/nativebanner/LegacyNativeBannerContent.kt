/*
 * Holds the fields of one legacy native banner ad; every field is nullable, so a payload may omit
 * any of them.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyNativeBannerContent(
    val adId: String?,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val portraitImageUrl: String?,
    val landscapeImageUrl: String?
)
