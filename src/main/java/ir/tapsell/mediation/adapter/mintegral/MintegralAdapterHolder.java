/*
 * A static slot that shares one ZoneIdParser instance; it starts null.
 */
package ir.tapsell.mediation.adapter.mintegral;

public abstract class MintegralAdapterHolder {
    public static ZoneIdParser instance;
}
