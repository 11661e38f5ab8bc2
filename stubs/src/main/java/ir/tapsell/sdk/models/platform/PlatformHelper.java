// Stand-in for the legacy SDK's ir.tapsell.sdk.models.platform.PlatformHelper: the shared
// holder of the developer platform's name.
package ir.tapsell.sdk.models.platform;

public class PlatformHelper {
    private static final PlatformHelper instance = new PlatformHelper();
    private String platform;

    public static PlatformHelper getInstance() {
        return instance;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
