/*
 * A static slot that shares one BillboardPlayer instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardPlayHolder {
    public static BillboardPlayer instance;
}
