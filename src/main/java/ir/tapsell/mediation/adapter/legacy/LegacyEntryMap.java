package ir.tapsell.mediation.adapter.legacy;

import java.util.LinkedHashMap;

/**
 * Raw LinkedHashMap, so iteration follows insertion order. The field is final, but the map stays
 * mutable.
 */
public final class LegacyEntryMap {
    public final LinkedHashMap entries = new LinkedHashMap();
}
