// Stand-in for Mintegral's SDK object com.mbridge.msdk.MBridgeSDK (the SDK is served by no registry
// here): configuration map, init and consent, as the Mintegral adapter calls them. Init succeeds
// when an app id and app key are given and fails with a message otherwise; the listener is called
// on the main thread. It also holds what tests set (clicks, full views) and read (consent, ids).
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.mbridge.msdk.out.SDKInitStatusListener;

public class MBridgeSDK {
    public static final String APP_ID = "mbridge_appid";
    public static final String APP_KEY = "mbridge_appkey";

    /** The configuration given to a successful init, or null before it. */
    public static Map<String, String> initializedWith;
    /** The value last given to setConsentStatus (1 granted, 0 refused), or null if never set. */
    public static Integer consentStatus;
    /** Whether the user watches a shown ad to its end. */
    public static boolean watchToEnd = true;
    /** Whether the user clicks a shown full-screen ad. */
    public static boolean clickOnShow = false;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(APP_ID, appId);
        map.put(APP_KEY, appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        String appId = config.get(APP_ID);
        String appKey = config.get(APP_KEY);
        post(() -> {
            if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                listener.onInitFail("appId or appKey is empty");
            } else {
                initializedWith = config;
                listener.onInitSuccess();
            }
        });
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    /** Runs [r] on the main thread, where the SDK calls its listeners. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The reason a load fails before the SDK is initialized or without ids, or null when it may load. */
    public static String loadError(String placementId, String unitId) {
        if (initializedWith == null) return "SDK not initialized";
        if (unitId == null || unitId.isEmpty()) return "unitId is empty";
        return null;
    }
}
