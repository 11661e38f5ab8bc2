/*
 * A static slot that shares one MintegralInterstitialAdapter instance; it starts null.
 */
package ir.tapsell.mediation.adapter.mintegral;

public abstract class MintegralComponentHolder {
    public static MintegralInterstitialAdapter instance;
}
