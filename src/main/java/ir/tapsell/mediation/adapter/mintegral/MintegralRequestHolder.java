/*
 * A static slot that shares one MintegralRewardVideoAdapter instance; it starts null.
 */
package ir.tapsell.mediation.adapter.mintegral;

public abstract class MintegralRequestHolder {
    public static MintegralRewardVideoAdapter instance;
}
