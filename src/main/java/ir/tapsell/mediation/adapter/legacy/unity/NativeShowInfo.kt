/*
 * Serializable pairing of a request id with native banner content, whose JSON adapter Moshi
 * generates.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.LegacyNativeBannerContent
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent
)
