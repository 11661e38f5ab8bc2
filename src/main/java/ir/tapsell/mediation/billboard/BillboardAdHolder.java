package ir.tapsell.mediation.billboard;

public abstract class BillboardAdHolder {
    /**
     * Static slot for one shared AdViewRegistry. It stays null until assigned.
     */
    public static AdViewRegistry instance;

    /** The slot's value, for callers that read it through an accessor. */
    public static AdViewRegistry getInstance() {
        return instance;
    }

    public static void setInstance(AdViewRegistry value) {
        instance = value;
    }
}
