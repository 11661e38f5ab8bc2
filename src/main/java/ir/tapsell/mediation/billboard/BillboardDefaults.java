package ir.tapsell.mediation.billboard;

import signal.MutableSignal;

/**
 * INSTANCE is created first, then DEFAULT_SETTINGS, in class-load order.
 */
public final class BillboardDefaults {
    public static final BillboardDefaults INSTANCE = new BillboardDefaults();
    // The no-argument constructor leaves the first argument at its default.
    public static final MutableSignal DEFAULT_SETTINGS =
            new MutableSignal();
}
