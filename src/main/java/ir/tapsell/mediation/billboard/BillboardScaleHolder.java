/*
 * A static slot that shares one AdElementStore instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardScaleHolder {
    public static AdElementStore instance;
}
