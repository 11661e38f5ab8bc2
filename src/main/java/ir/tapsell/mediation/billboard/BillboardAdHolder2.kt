/*
 * Holds a BillboardPresenterFactory and exposes it only through its AdViewRegistry supertype.
 */
package ir.tapsell.mediation.billboard

class BillboardAdHolder2(holder: BillboardPresenterFactory) {
    val holder: AdViewRegistry = holder
}
