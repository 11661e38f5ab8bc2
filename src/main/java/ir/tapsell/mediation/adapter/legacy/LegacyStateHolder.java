/*
 * A static slot that shares one RewardedAdProvider instance; it starts null.
 */
package ir.tapsell.mediation.adapter.legacy;

public abstract class LegacyStateHolder {
    public static RewardedAdProvider instance;
}
