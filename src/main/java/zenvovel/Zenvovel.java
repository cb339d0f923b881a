/*
 * Bridges Haxe/Lime game code to the imported ad SDK for interstitial and rewarded ads. init
 * stores the Haxe callback and the reinit flag, resets the event queue and starts the SDK. Load
 * calls build or reuse an ad object on the UI thread and start a load. Show calls display the ad
 * if it is available, or else report a failure event. Every listener funnels into addEvent, which
 * both posts the event to the callback and appends it to a queue that getEvent drains in order.
 */
package zenvovel;

import com.zenvovel.ads.AdError;
import com.zenvovel.ads.RevenueData;
import com.zenvovel.ads.ZenvovelSdk;
import com.zenvovel.ads.interstitial.InterstitialAd;
import com.zenvovel.ads.rewarded.RewardedAd;
import com.zenvovel.ads.rewarded.models.Reward;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

/**
 * Interface between NME/Lime and Zenvovel Android SDK.
 */
public class Zenvovel extends Extension {
    private static String traceTag = "Zenvovel";

    private static HaxeObject _callback;
    /**
     * First-in first-out copy of every event sent to the callback; each init creates a new list,
     * so a second init drops unread events.
     */
    private static List<String> _events;

    /**
     * Rebuilt on every interstitial load, so at most one exists and any ad loaded earlier is
     * destroyed.
     */
    private static InterstitialAd _interstitial;
    private static RewardedAd _rewarded;

    /**
     * Set at init: false keeps the first rewarded object for all later loads, while true rebuilds
     * it on each load.
     */
    private static boolean _reinit;

    // Events
    public static final String INIT_OK = "INIT_OK";
    public static final String INIT_FAIL = "INIT_FAIL";

    public static final String BANNER_LOADED = "BANNER_LOADED";
    public static final String BANNER_FAILED_TO_LOAD = "BANNER_FAILED_TO_LOAD";
    public static final String BANNER_CLICKED = "BANNER_CLICKED";
    public static final String BANNER_OPENED = "BANNER_OPENED";
    public static final String BANNER_CLOSED = "BANNER_CLOSED";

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
     * Initialize the Zenvovel SDK.
     * @param appId The Zenvovel application key
     * @param callback An HaxeObject with "callbackEvent"
     * @param reinit Allows reinitializing the rewarded ad unit a second time (destroys it and sets a new listener)
     */
    public static void init( String appId, final HaxeObject callback, final boolean reinit) {
        _callback = callback;
        _reinit = reinit;
        // Until the first init this is null, and getEvent then returns an empty string.
        _events = new ArrayList<String>();

        // The lambda returns Unit.INSTANCE because the SDK takes a Kotlin function; it runs once
        // initialization completes and raises INIT_OK.
        ZenvovelSdk.initialize(mainContext, appId, () -> {
            addEvent(INIT_OK);
            return Unit.INSTANCE;
        });
    }

    public static boolean isInitialized() {
        return ZenvovelSdk.isInitialized();
    }

    //region Interstitial

    private static void initializeInterstitial(final String unitId) {
        // The old ad is destroyed before the field is replaced, so anything it had loaded is lost.
        if (_interstitial != null) {
            _interstitial.destroy();
            _interstitial = null;
        }

        // Each new interstitial gets a fresh listener and takes this unitId, so a later load can
        // switch units.
        _interstitial = new InterstitialAd(mainContext, unitId);
        _interstitial.setListener(new InterstitialAd.Listener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                addEvent(INTERSTITIAL_LOADED);
            }

            @Override
            public void onInterstitialImpression(InterstitialAd interstitialAd) { }

            @Override
            public void onInterstitialRevenuePaid(InterstitialAd interstitialAd, RevenueData revenueData) { }

            @Override
            public void onInterstitialFailedToLoad(InterstitialAd interstitialAd, AdError adError) {
                addEvent(INTERSTITIAL_FAILED_TO_LOAD);
            }

            @Override
            public void onInterstitialShown(InterstitialAd interstitialAd) {
                addEvent(INTERSTITIAL_SHOWED);
            }

            @Override
            public void onInterstitialClicked(InterstitialAd interstitialAd) { }

            @Override
            public void onInterstitialFailedToShow(InterstitialAd interstitialAd, AdError adError) {
                addEvent(INTERSTITIAL_FAILED_TO_SHOW);
            }

            @Override
            public void onInterstitialDismissed(InterstitialAd interstitialAd) {
                addEvent(INTERSTITIAL_DISMISSED);
            }
        });
    }

    public static void loadInterstitial(final String unitId) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initializeInterstitial(unitId);
                // initializeInterstitial always leaves a new object in the field, so this call
                // never sees null.
                _interstitial.loadAd();
            }
        });
    }

    public static void showInterstitial() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When nothing was loaded or the ad is not yet available,
                // INTERSTITIAL_FAILED_TO_SHOW is sent, so a show request without a ready ad still
                // produces an event.
                if (_interstitial != null && _interstitial.isAvailable()) {
                    _interstitial.showAd(mainActivity);
                } else {
                    addEvent(INTERSTITIAL_FAILED_TO_SHOW);
                }
            }
        });
    }

    //endregion

    //region Rewarded

    private static void initializeRewarded(final String unitId) {
        if (_rewarded != null) {
            // With reinit false an existing object is kept as it is, and a different unitId is
            // ignored: loadRewarded("A") followed by loadRewarded("B") loads unit A twice.
            if (!_reinit) return;
            // With reinit true the old object is destroyed and replaced below with one built for
            // the new unitId.
            _rewarded.destroy();
        }

        _rewarded = new RewardedAd(mainContext, unitId);
        _rewarded.setListener(new RewardedAd.Listener() {
            @Override
            public void onRewardedLoaded(RewardedAd rewardedAd) {
                addEvent(REWARDED_LOADED);
            }

            @Override
            public void onRewardedImpression(RewardedAd rewardedAd) { }

            @Override
            public void onRewardedRevenuePaid(RewardedAd rewardedAd, RevenueData revenueData) { }

            @Override
            public void onRewardedFailedToLoad(RewardedAd rewardedAd, AdError adError) {
                addEvent(REWARDED_FAILED_TO_LOAD);
            }

            @Override
            public void onRewardedShown(RewardedAd rewardedAd) {
                addEvent(REWARDED_SHOWED);
            }

            @Override
            public void onRewardedClicked(RewardedAd rewardedAd) { }

            @Override
            public void onRewardedCompleted(RewardedAd rewardedAd, Reward reward) {
                // REWARDED_EARNED comes from completion of the ad, not from its dismissal; the
                // Reward details are not forwarded.
                addEvent(REWARDED_EARNED);
            }

            @Override
            public void onRewardedFailedToShow(RewardedAd rewardedAd, AdError adError) {
                addEvent(REWARDED_FAILED_TO_SHOW);
            }

            @Override
            public void onRewardedDismissed(RewardedAd rewardedAd) {
                addEvent(REWARDED_DISMISSED);
            }
        });
    }

    public static void loadRewarded(final String unitId) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initializeRewarded(unitId);
                // After initializeRewarded the field is non-null; with reinit false this reloads
                // the kept object.
                _rewarded.loadAd();
            }
        });
    }

    public static void showRewarded() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As with interstitials, a show request without a ready ad sends
                // REWARDED_FAILED_TO_SHOW.
                if (_rewarded != null && _rewarded.isAvailable()) {
                    _rewarded.showAd(mainActivity);
                } else {
                    addEvent(REWARDED_FAILED_TO_SHOW);
                }
            }
        });
    }

    //endregion

    // Ads should be displayed on the main thread
    // and Events must be consumed from the game thread

    private static void addEvent(final String event) {
        // Without a callback the event is neither queued nor posted.
        if (_callback == null) return;
        // The event is queued before posting, so polling through getEvent can see it even before
        // the posted call has run.
        _events.add(event);

        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                _callback.call1("callbackEvent", event);
            }
        });
    }

    public static String getEvent() {
        // Before init the queue is null; an empty string means no event, both here and when the
        // queue is empty.
        if (_events == null) return "";

        if (_events.size() > 0) {
            // Removing index 0 gives first-in first-out order: after INIT_OK and then
            // REWARDED_LOADED, successive calls return INIT_OK, REWARDED_LOADED and then an empty
            // string.
            return _events.remove(0);
        } else {
            return "";
        }
    }
}
