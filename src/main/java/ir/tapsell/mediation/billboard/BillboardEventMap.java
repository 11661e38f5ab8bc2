/*
 * Maps string keys to native ad show info, and iterates in insertion order.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.billboard.ad.BillboardNativeAdShowInfo;
import java.util.LinkedHashMap;

public final class BillboardEventMap {
    public final LinkedHashMap<String, BillboardNativeAdShowInfo> entries = new LinkedHashMap<>();
}
