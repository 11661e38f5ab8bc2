/*
 * A static slot that shares one MintegralBannerAdapter instance; it starts null.
 */
package ir.tapsell.mediation.adapter.mintegral;

public abstract class MintegralRegistryHolder {
    public static MintegralBannerAdapter instance;
}
