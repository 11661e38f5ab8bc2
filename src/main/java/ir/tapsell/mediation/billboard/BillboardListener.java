/*
 * A callback that gets the played zone id on success, or a reason string on failure.
 */
package ir.tapsell.mediation.billboard;

public interface BillboardListener {
    void onSuccess(String playedZoneId);

    void onFailure(String reason);
}
