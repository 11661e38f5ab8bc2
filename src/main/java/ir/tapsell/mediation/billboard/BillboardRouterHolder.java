/*
 * A static slot that shares one RewardedAdAdapter instance; it starts null.
 */
package ir.tapsell.mediation.billboard;

public abstract class BillboardRouterHolder {
    public static RewardedAdAdapter instance;
}
