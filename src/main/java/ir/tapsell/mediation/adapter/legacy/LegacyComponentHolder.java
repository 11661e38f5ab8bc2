/*
 * A static slot that shares one UnityLegacyGateway instance; it starts null.
 */
package ir.tapsell.mediation.adapter.legacy;

public abstract class LegacyComponentHolder {
    public static UnityLegacyGateway instance;
}
