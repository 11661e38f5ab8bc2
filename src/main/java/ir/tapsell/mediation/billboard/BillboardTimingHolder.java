/*
 * A static slot that shares one AdStateBinder instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardTimingHolder {
    public static AdStateBinder instance;
}
