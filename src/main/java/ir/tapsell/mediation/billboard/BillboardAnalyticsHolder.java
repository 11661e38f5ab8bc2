package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared BillboardAdHolder2. It stays null until assigned.
 */
public abstract class BillboardAnalyticsHolder {
    public static BillboardAdHolder2 instance;
}
