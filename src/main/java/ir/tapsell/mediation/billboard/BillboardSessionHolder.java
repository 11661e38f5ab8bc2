package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared BillboardConfig. It stays null until assigned.
 */
public abstract class BillboardSessionHolder {
    public static BillboardConfig instance;

    /** The slot's value, for callers that read it through an accessor. */
    public static BillboardConfig getInstance() {
        return instance;
    }

    public static void setInstance(BillboardConfig value) {
        instance = value;
    }
}
