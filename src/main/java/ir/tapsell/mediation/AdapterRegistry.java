package ir.tapsell.mediation;

import ir.tapsell.mediation.adnetwork.AdNetworkKind;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class AdapterRegistry {
    public static final ArrayList descriptors;
    public static final LinkedHashSet pendingAdapters;

    static {
        // One descriptor per AdNetworkKind, in declaration order, in a list presized to the number
        // of kinds.
        AdNetworkKind[] kinds = AdNetworkKind.values();
        ArrayList arrayList = new ArrayList<>(kinds.length);
        for (AdNetworkKind adNetworkKind : kinds) {
            arrayList.add(adNetworkKind.getDescriptor());
        }
        descriptors = arrayList;
        // Keeps insertion order and drops duplicates; neither collection is synchronized.
        pendingAdapters = new LinkedHashSet<>();
    }
}
