/*
 * A static slot that shares one NativeAdHolder instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardStateHolder {
    public static NativeAdHolder instance;
}
