// Stand-in for the legacy SDK's ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);

    void onRequestFilled();

    void onHideBannerView();

    void onAdClicked();
}
