/*
 * Pairs a mediation ad id with an ad id, read and written as JSON through Moshi.
 */
package ir.tapsell.mediation.billboard.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(val mediationAdId: String, val adId: String)
