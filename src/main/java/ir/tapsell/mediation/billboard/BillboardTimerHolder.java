/*
 * A static slot that shares one AdStateHolder instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardTimerHolder {
    public static AdStateHolder instance;
}
