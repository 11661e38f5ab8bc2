/*
 * A static slot that shares one BannerAdapter instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardCounterHolder {
    public static BannerAdapter instance;
}
