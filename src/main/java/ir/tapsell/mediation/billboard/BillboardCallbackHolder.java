package ir.tapsell.mediation.billboard;

/**
 * Static slot for one shared AdEventHub. It stays null until assigned.
 */
public abstract class BillboardCallbackHolder {
    public static AdEventHub instance;
}
