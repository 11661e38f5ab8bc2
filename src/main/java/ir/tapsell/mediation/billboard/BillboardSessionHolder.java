package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared BillboardConfig. It stays null until assigned.
 */
public abstract class BillboardSessionHolder {
    public static BillboardConfig instance;
}
