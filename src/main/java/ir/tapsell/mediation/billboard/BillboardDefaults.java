package ir.tapsell.mediation.billboard;

import signal.MutableSignal;

/**
 * INSTANCE is created first, then DEFAULT_SETTINGS, in class-load order.
 */
public final class BillboardDefaults {
    public static final BillboardDefaults INSTANCE = new BillboardDefaults();
    // Default-arguments constructor: mask 1 leaves the first argument at its default.
    public static final MutableSignal DEFAULT_SETTINGS =
            new MutableSignal(null, 1, null);
}
