/*
 * A static slot that shares one DrawerOnboardAdResolver instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardOverlayHolder {
    public static DrawerOnboardAdResolver instance;
}
