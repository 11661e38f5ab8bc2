package ir.tapsell.mediation.billboard;

public abstract class BillboardAdHolder {
    /**
     * Static slot for one shared AdViewRegistry. It stays null until assigned.
     */
    public static AdViewRegistry instance;
}
