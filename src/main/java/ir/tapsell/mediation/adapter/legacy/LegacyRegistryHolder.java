/*
 * A static slot that shares one InterstitialAdProvider instance; it starts null.
 */
package ir.tapsell.mediation.adapter.legacy;

public abstract class LegacyRegistryHolder {
    public static InterstitialAdProvider instance;
}
