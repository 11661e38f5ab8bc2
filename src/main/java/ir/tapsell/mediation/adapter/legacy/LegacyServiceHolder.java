package ir.tapsell.mediation.adapter.legacy;

import adsdk.AdSdkComponent;
import core.CoreComponent;

/**
 * Static slots for a CoreComponent and an AdSdkComponent. Both stay null until assigned.
 */
public abstract class LegacyServiceHolder {
    public static CoreComponent tracker;
    public static AdSdkComponent logger;
}
