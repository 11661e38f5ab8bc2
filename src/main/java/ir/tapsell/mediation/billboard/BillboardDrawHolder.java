/*
 * A static slot that shares one BillboardUnityBridge instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardDrawHolder {
    public static BillboardUnityBridge instance;
}
