/*
 * Two static slots share the core component and the ad SDK component; both start null.
 */
package ir.tapsell.mediation.adapter.legacy;

import mediator.AdSdkComponent;
import core.CoreComponent;

public abstract class LegacyServiceHolder {
    public static CoreComponent coreComponent;
    public static AdSdkComponent mediatorComponent;
}
