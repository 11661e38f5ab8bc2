/*
 * Passes the user's GDPR consent choice to the Tapsell SDK. The value is logged at debug level
 * under the legacy tag first.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr;

import logging.TapsellLogger;

import android.app.Activity;

import ir.tapsell.mediation.adapter.legacy.LegacyComponent;
import ir.tapsell.mediation.adapter.legacy.LegacyTags;
import ir.tapsell.mediation.gdpr.AdapterGdprManager;
import ir.tapsell.sdk.Tapsell;

/**
 * GDPR manager of the legacy adapter.
 */
public final class LegacyGdprManager extends AdapterGdprManager<LegacyComponent> {
    @Override
    public void setUserConsent(Activity activity, boolean hasConsent) {
        // Logging comes before the SDK call, so the value is recorded even if that call throws.
        TapsellLogger.instance.debug(LegacyTags.TAG, "setUserConsent: " + hasConsent);
        Tapsell.setGDPRConsent(hasConsent);
    }
}
