/*
 * A static slot that shares one AdActionQueue instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardViewHolder {
    public static AdActionQueue instance;
}
