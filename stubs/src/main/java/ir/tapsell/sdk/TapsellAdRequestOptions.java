// Stand-in for the legacy SDK's ir.tapsell.sdk.TapsellAdRequestOptions: the platform fields
// the legacy adapter sets.
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellAdRequestOptions {
    private SdkPlatformEnum sdkPlatform;
    private String devPlatform;

    public SdkPlatformEnum getSdkPlatform() {
        return sdkPlatform;
    }

    public void setSdkPlatform(SdkPlatformEnum sdkPlatform) {
        this.sdkPlatform = sdkPlatform;
    }

    public String getDevPlatform() {
        return devPlatform;
    }

    public void setDevPlatform(String devPlatform) {
        this.devPlatform = devPlatform;
    }
}
