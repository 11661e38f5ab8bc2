// Stand-in for the legacy SDK's ir.tapsell.sdk.TapsellAdRequestListener: the request result.
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}
