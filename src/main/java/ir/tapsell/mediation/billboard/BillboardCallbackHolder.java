package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared AdEventHub. It stays null until assigned.
 */
public abstract class BillboardCallbackHolder {
    public static AdEventHub instance;

    /** The slot's value, for callers that read it through an accessor. */
    public static AdEventHub getInstance() {
        return instance;
    }

    public static void setInstance(AdEventHub value) {
        instance = value;
    }
}
