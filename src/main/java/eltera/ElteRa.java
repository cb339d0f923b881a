/*
 * Bridges Haxe/Lime game code to the Yandex Mobile Ads SDK for interstitial ads, reporting
 * progress as string events to a single HaxeObject. init stores that object and starts the SDK.
 * loadInterstitial builds one shared loader whose listener keeps the latest loaded ad.
 * showInterstitial attaches an event listener to that ad and shows it. All SDK work is posted to
 * the UI thread of the inherited activity, and each event passes through addEvent to the callback
 * handler.
 */
package eltera;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

/**
 * Interface between NME/Lime and Yandex Android SDK.
 */
public class ElteRa extends Extension {
    /**
     * Receiver of every event; it stays null until init, and while it is null addEvent drops
     * events.
     */
    private static HaxeObject _callback;
    /**
     * Created on the first load and reused for all later loads, so its load listener is set only
     * once.
     */
    private static InterstitialAdLoader mInterstitialAdLoader;
    /**
     * Holds the latest ad handed over by a successful load and is set back to null after that ad
     * is dismissed, which makes showInterstitial do nothing until the next load.
     */
    private static InterstitialAd mInterstitialAd;

    // Events
    public static final String INIT_OK = "INIT_OK";
    public static final String INIT_FAIL = "INIT_FAIL";

    public static final String BANNER_LOADED = "BANNER_LOADED";
    public static final String BANNER_FAILED_TO_LOAD = "BANNER_FAILED_TO_LOAD";
    public static final String BANNER_CLICKED = "BANNER_CLICKED";
    public static final String BANNER_OPENED = "BANNER_OPENED";
    public static final String BANNER_CLOSED = "BANNER_CLOSED";

    /**
     * Of the event names above, this class sends only INIT_OK and the interstitial events.
     */
    public static final String INTERSTITIAL_LOADED = "INTERSTITIAL_LOADED";
    public static final String INTERSTITIAL_FAILED_TO_LOAD = "INTERSTITIAL_FAILED_TO_LOAD";
    public static final String INTERSTITIAL_SHOWED = "INTERSTITIAL_SHOWED";
    public static final String INTERSTITIAL_FAILED_TO_SHOW = "INTERSTITIAL_FAILED_TO_SHOW";
    public static final String INTERSTITIAL_DISMISSED = "INTERSTITIAL_DISMISSED";

    public static final String REWARDED_LOADED = "REWARDED_LOADED";
    public static final String REWARDED_FAILED_TO_LOAD = "REWARDED_FAILED_TO_LOAD";
    public static final String REWARDED_EARNED = "REWARDED_EARNED";
    public static final String REWARDED_SHOWED = "REWARDED_SHOWED";
    public static final String REWARDED_FAILED_TO_SHOW = "REWARDED_FAILED_TO_SHOW";
    public static final String REWARDED_DISMISSED = "REWARDED_DISMISSED";

    public static final String WHAT_IS_GOING_ON = "WHAT_IS_GOING_ON";

    /**
     * Initialize the Yandex Mobile Ads SDK.
     * @param callback An HaxeObject with "callbackEvent"
     */
    public static void init(final HaxeObject callback) {
        // Stored before the SDK starts so the INIT_OK raised by the completion listener finds a
        // receiver.
        _callback = callback;

        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(mainContext, () -> {
                    addEvent(INIT_OK);
                });
            }
        });
    }

    //region Interstitial

    private static void initializeInterstitial(final String unitId) {
        // The guard means the loader and its listener are built once; the unit id goes into each
        // request in loadInterstitial instead.
        if (mInterstitialAdLoader == null) {
            mInterstitialAdLoader = new InterstitialAdLoader(mainContext);
            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Each successful load replaces the stored ad, so a later show uses the most
                    // recent one.
                    mInterstitialAd = interstitialAd;
                    addEvent(INTERSTITIAL_LOADED);
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    addEvent(INTERSTITIAL_FAILED_TO_LOAD);
                }
            });
            // Reached only when the loader is first built, so any ad left from before is detached
            // and dropped.
            if (mInterstitialAd != null) {
                mInterstitialAd.setAdEventListener(null);
                mInterstitialAd = null;
            }
        }
    }

    public static void loadInterstitial(final String unitId) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initializeInterstitial(unitId);
                // After initializeInterstitial this holds, and each call sends a fresh request
                // whose result arrives in the load listener.
                if (mInterstitialAdLoader != null) {
                    final AdRequestConfiguration adRequestConfiguration =
                            new AdRequestConfiguration.Builder(unitId).build();
                    mInterstitialAdLoader.loadAd(adRequestConfiguration);
                }
            }
        });
    }

    /**
     * With no loaded ad this does nothing and sends no event, unlike the Zenvovel version.
     */
    public static void showInterstitial() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null) {
                    // The listener is attached just before showing, so the shown, dismissed and
                    // failed events of this display reach the callback.
                    mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                        @Override
                        public void onAdShown() {
                            addEvent(INTERSTITIAL_SHOWED);
                        }

                        @Override
                        public void onAdDismissed() {
                            // Clearing the ad after dismissal stops a second show of the same ad;
                            // the game must call loadInterstitial again.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.setAdEventListener(null);
                                mInterstitialAd = null;
                            }
                            addEvent(INTERSTITIAL_DISMISSED);
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdImpression(ImpressionData impressionData) {

                        }

                        @Override
                        public void onAdFailedToShow(AdError adError) {
                            // The ad stays stored after a failed show, so a later showInterstitial
                            // tries the same ad again.
                            addEvent(INTERSTITIAL_FAILED_TO_SHOW);
                        }
                    });
                    mInterstitialAd.show(mainActivity);
                }
            }
        });
    }

    //endregion

    //region Rewarded

    // Rewarded ads are not implemented for Yandex.

    private static void initializeRewarded(final String unitId) {
    }

    public static void loadRewarded(final String unitId) {
    }

    public static void showRewarded() {
    }

    //endregion

    // Ads should be displayed on the main thread
    // and Events must be consumed from the game thread

    private static void addEvent(final String event) {
        // Events raised before init are dropped rather than queued.
        if (_callback == null) return;

        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // The call is deferred through the handler, so the Haxe side gets events in
                // posting order but only after addEvent has returned.
                _callback.call1("callbackEvent", event);
            }
        });
    }
}
