// Stand-in for the legacy SDK's ir.tapsell.sdk.models.SdkPlatformEnum.
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum {
    NATIVE,
    MEDIATION
}
