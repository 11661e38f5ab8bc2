/*
 * A static slot that shares one BillboardLayoutHolder instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardEventHolder {
    public static BillboardLayoutHolder instance;
}
