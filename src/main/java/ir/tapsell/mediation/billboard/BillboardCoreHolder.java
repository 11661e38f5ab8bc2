/*
 * A static slot that shares one AdCallbackRegistrar instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardCoreHolder {
    public static AdCallbackRegistrar instance;
}
