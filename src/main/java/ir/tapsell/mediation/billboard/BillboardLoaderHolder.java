package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared ElementStateNotifier. It stays null until assigned.
 */
public abstract class BillboardLoaderHolder {
    public static ElementStateNotifier instance;

    /** The slot's value, for callers that read it through an accessor. */
    public static ElementStateNotifier getInstance() {
        return instance;
    }

    public static void setInstance(ElementStateNotifier value) {
        instance = value;
    }
}
