/*
 * A static slot that shares one ActiveAdRegistry instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardFrameHolder {
    public static ActiveAdRegistry instance;
}
