/*
 * A static slot that shares one InterstitialAdAdapter instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardPlayerHolder {
    public static InterstitialAdAdapter instance;
}
