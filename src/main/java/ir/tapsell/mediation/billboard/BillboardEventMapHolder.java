/*
 * A static slot that shares one BillboardEventMap instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardEventMapHolder {
    public static BillboardEventMap instance;
}
