// Stand-in for the legacy SDK's ir.tapsell.sdk.bannerads.TapsellBannerType: banner sizes in dp.
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50(320, 50),
    BANNER_300x250(300, 250),
    BANNER_320x100(320, 100),
    BANNER_250x250(250, 250);

    public final int width;
    public final int height;

    TapsellBannerType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
