/*
 * A static slot that shares one BannerAdRegistry instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardLoadHolder {
    public static ir.tapsell.mediation.billboard.ad.load.BannerAdRegistry instance;
}
