/*
 * A static slot that shares one AdStateStore instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardElementHolder {
    public static AdStateStore instance;
}
