/*
 * Pairs an ad id with the tag of the clicked element.
 */
package ir.tapsell.mediation.billboard

data class ClickedAdInfo(val adId: String, val elementTag: String)
