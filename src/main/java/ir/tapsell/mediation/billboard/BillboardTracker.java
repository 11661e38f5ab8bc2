package ir.tapsell.mediation.billboard;

/**
 * Hears the outcome of each mediation request id of an ad request: the loaded ad's id, or the
 * failure's message.
 */
public interface BillboardTracker {
    void onFailure(String mediationRequestId, String message);

    void onSuccess(String mediationRequestId, String adId);
}
