package ir.tapsell.mediation.adapter.legacy;

import java.util.LinkedHashMap;

import app.adapter.AdListenerHolder;

/**
 * A LinkedHashMap, so iteration follows insertion order. The field is final, but the map stays
 * mutable.
 */
public final class LegacyEntryMap {
    public final LinkedHashMap<String, AdListenerHolder> entries = new LinkedHashMap<>();
}
