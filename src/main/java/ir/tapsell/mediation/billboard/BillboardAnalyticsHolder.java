package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared BillboardAdHolder2. It stays null until assigned.
 */
public abstract class BillboardAnalyticsHolder {
    public static BillboardAdHolder2 instance;

    /** The slot's value, for callers that read it through an accessor. */
    public static BillboardAdHolder2 getInstance() {
        return instance;
    }

    public static void setInstance(BillboardAdHolder2 value) {
        instance = value;
    }
}
