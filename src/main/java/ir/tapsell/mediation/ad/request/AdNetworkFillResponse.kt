package ir.tapsell.mediation.ad.request

import app.ads.FillStatus
import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Time

/**
 * One ad network's answer to a request, as sent in fill reports; sub-networks nest the same way.
 */
@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val adNetwork: String,
    val fillStatus: FillStatus = FillStatus.NOT_TRIED,
    val duration: Time? = null,
    val failureMessage: String? = null,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList(),
)
