// Stand-in for the legacy SDK's ir.tapsell.sdk.nativeads.TapsellNativeBanner: the content of
// one native ad.
package ir.tapsell.sdk.nativeads;

public class TapsellNativeBanner {
    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String callToActionText;
    public String portraitImageUrl;
    public String landscapeImageUrl;
}
