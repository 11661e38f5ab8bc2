package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared ElementStateNotifier. It stays null until assigned.
 */
public abstract class BillboardLoaderHolder {
    public static ElementStateNotifier instance;
}
