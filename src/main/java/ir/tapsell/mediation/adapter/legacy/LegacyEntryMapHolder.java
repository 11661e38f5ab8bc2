/*
 * A static slot that shares one LegacyEntryMap instance; it starts null.
 */
package ir.tapsell.mediation.adapter.legacy;

public abstract class LegacyEntryMapHolder {
    public static LegacyEntryMap instance;
}
