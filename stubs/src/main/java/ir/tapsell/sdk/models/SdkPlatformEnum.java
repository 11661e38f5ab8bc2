// Stand-in for the legacy Tapsell SDK's ir.tapsell.sdk.models.SdkPlatformEnum.
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum {
    NATIVE,
    MEDIATION
}
