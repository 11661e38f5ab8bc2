package ir.tapsell.mediation;

import ir.tapsell.mediation.adnetwork.AdNetwork;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class AdapterRegistry {
    public static final ArrayList<AdNetworkDefinition> descriptors;
    public static final LinkedHashSet<AdNetwork> pendingAdapters;

    static {
        // One descriptor per AdNetwork, in declaration order, in a list presized to the number
        // of kinds.
        AdNetwork[] kinds = AdNetwork.values();
        ArrayList<AdNetworkDefinition> arrayList = new ArrayList<>(kinds.length);
        for (AdNetwork adNetworkKind : kinds) {
            arrayList.add(adNetworkKind.getDescriptor());
        }
        descriptors = arrayList;
        // Keeps insertion order and drops duplicates; neither collection is synchronized.
        pendingAdapters = new LinkedHashSet<>();
    }
}
