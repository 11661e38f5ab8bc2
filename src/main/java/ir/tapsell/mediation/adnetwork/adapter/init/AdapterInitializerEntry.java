/*
 * Pairs an AdapterInitializer with an init callback. The start time goes up to the
 * AdapterInitCallback constructor, and the initializer is kept in a public final field.
 */
package ir.tapsell.mediation.adnetwork.adapter.init;

import ir.tapsell.core.utils.common.Time;

public final class AdapterInitializerEntry extends AdapterInitializer.AdapterInitCallback {
    public final AdapterInitializer initializer;

    public AdapterInitializerEntry(AdapterInitializer initializer, Time startTime) {
        super(startTime);
        this.initializer = initializer;
    }
}
