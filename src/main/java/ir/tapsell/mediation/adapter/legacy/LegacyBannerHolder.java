/*
 * A static slot that shares one LegacyBannerAdapter instance; it starts null.
 */
package ir.tapsell.mediation.adapter.legacy;

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter;

public abstract class LegacyBannerHolder {
    public static LegacyBannerAdapter instance;
}
