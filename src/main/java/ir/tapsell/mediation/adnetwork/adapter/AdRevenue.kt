/*
 * Revenue amount in a currency; precisionType falls back to PRECISE when it is not supplied.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass
import app.adapter.PrecisionLevel

@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: PrecisionLevel = PrecisionLevel.PRECISE,
    val currencyCode: String
)
