/*
 * Pairs an ad id with the message explaining why that ad failed.
 */
package ir.tapsell.mediation.billboard

data class FailedAdInfo(
    val adId: String,
    val message: String
)
