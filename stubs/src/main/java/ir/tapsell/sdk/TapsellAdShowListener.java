// Stand-in for the legacy Tapsell SDK's ir.tapsell.sdk.TapsellAdShowListener: the events of a shown ad.
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onError(String message) {
    }

    public void onRewarded(boolean completed) {
    }

    public void onAdClicked() {
    }
}
