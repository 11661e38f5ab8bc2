/*
 * Declares the billboard network's dependencies. These include the four ad-type adapters that
 * BillboardInitializer registers, plus stores, dispatchers, trackers, a player, a Moshi converter
 * and a config fetcher. Besides getters, it has void methods that accept an externally built
 * activity, ad or element and return nothing.
 */
package ir.tapsell.mediation.billboard;

import component.AdNetworkComponent;
import ir.tapsell.core.moshi.MoshiConverter;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher;
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.billboard.ad.event.EventTracker;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;

/**
 * Supplies billboard dependencies. Getter names often differ from their return types, e.g.
 * getScaleAdapter returns AdElementStore, so go by the type.
 */
public interface BillboardComponent extends AdNetworkComponent {
    /**
     * The rewarded, interstitial, banner and native getters are the only ones that
     * BillboardInitializer registers in the adapter registry.
     */
    RewardedAdAdapter getRewardedAdapter();

    InterstitialAdAdapter getInterstitialAdapter();

    BannerAdapter getBannerAdapter();

    NativeAdHolder getNativeAdapter();

    AdStateHolder getAnalyticsTimer();

    AdElementStore getScaleAdapter();

    TriggerDispatcher getTimingProvider();

    AdStateStore getState();

    AdEventHub getCallbackProvider();

    CallbackReportQueue getAdProvider();

    BillboardEventMap getEventMap();

    ElementLayouter getElementLayouter();

    ActiveAdRegistry getFrameProvider();

    ElementClickHandler getElementClickHandler();

    CallbackDispatcher getCallbackDispatcher();

    BillboardConfigFetcher getSession();

    /**
     * Each void method takes an object that already exists, such as an activity, an ad or an
     * element, instead of returning a new one.
     */
    void bindActivity(FullScreenAdActivity activity);

    void setCallback(ImageBillboardAd ad);

    void setRenderer(ButtonElement renderer);

    ElementStateNotifier getLoader();

    void setIcon(IconElement icon);

    void setAnimator(VideoBillboardAd ad);

    void setEventListener(WebBillboardElement listener);

    BillboardPlayer getPlayer();

    void setStateHandler(ProgressBillboard state);

    BillboardUnityBridge getSettings();

    MoshiConverter getMoshi();

    /**
     * Hands a CallbackCallerTask to the component to run; when and on which thread it runs depends
     * on the implementation.
     */
    void runCallbackTask(CallbackCallerTask callbackCaller);

    BillboardLayoutHolder getDrawer();

    EventTracker getEventBus();

    DrawerOnboardAdResolver getOverlay();

    /** The dependencies the Unity native-ad calls reach the ad's elements through. */
    ElementDependencies billboardState();
}
