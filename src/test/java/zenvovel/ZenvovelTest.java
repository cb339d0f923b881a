/*
 * Tests the events that Zenvovel reports to a HaxeObject callback for init, interstitial and
 * rewarded ads, each recorded as "callbackEvent " plus the event name. A fresh MainActivity is
 * built before each test. The main looper is drained before checking, since loads and shows report
 * their results through it.
 */
package zenvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrorix.bgc.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.haxe.lime.HaxeObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenvovelTest {

	private final HaxeObject callback = new HaxeObject();

	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertEvents(String... events) {
		idle();
		List<String> expected = Arrays.stream(events).map(e -> "callbackEvent " + e).collect(Collectors.toList());
		assertEquals(expected, callback.calls);
	}

	@Test
	public void interstitialLoadsAndShowsAndGetEventQueuesTheEvents() {
		Zenvovel.init("key", callback, true);
		Zenvovel.loadInterstitial("unit-1");
		idle();
		assertTrue(Zenvovel.isInitialized());
		Zenvovel.showInterstitial();
		assertEvents("INIT_OK", "INTERSTITIAL_LOADED", "INTERSTITIAL_SHOWED", "INTERSTITIAL_DISMISSED");

		// getEvent hands back the same events without the prefix, oldest first, and gives an empty
		// string once none are left.
		for (String call : callback.calls) assertEquals(call, "callbackEvent " + Zenvovel.getEvent());
		assertEquals("", Zenvovel.getEvent());
	}

	@Test
	public void rewardedIsEarnedWhenShown() {
		Zenvovel.init("key", callback, true);
		Zenvovel.loadRewarded("unit-1");
		idle();
		Zenvovel.showRewarded();
		assertEvents("INIT_OK", "REWARDED_LOADED", "REWARDED_SHOWED", "REWARDED_EARNED", "REWARDED_DISMISSED");
	}

	@Test
	public void showWithoutALoadedAdFailsToShow() {
		Zenvovel.init("key", callback, true);
		idle();
		Zenvovel.showInterstitial();
		Zenvovel.showRewarded();
		assertEvents("INIT_OK", "INTERSTITIAL_FAILED_TO_SHOW", "REWARDED_FAILED_TO_SHOW");
	}

	@Test
	public void blankKeysAndUnitIdsFail() {
		// A key of only a space counts as blank, and nothing at all is reported, not even a
		// failure.
		Zenvovel.init(" ", callback, true);
		assertEvents();
		Zenvovel.init("key", callback, true);
		Zenvovel.loadInterstitial("");
		Zenvovel.loadRewarded("");
		assertEvents("INIT_OK", "INTERSTITIAL_FAILED_TO_LOAD", "REWARDED_FAILED_TO_LOAD");
	}

	@Test
	public void withoutReinitTheFirstRewardedAdIsKept() {
		Zenvovel.init("key", callback, true);
		Zenvovel.loadRewarded("unit-1");
		idle();
		// Init with false keeps the rewarded ad already loaded, so a load with an empty id reports
		// REWARDED_LOADED instead of failing.
		Zenvovel.init("key", callback, false);
		Zenvovel.loadRewarded("");
		assertEvents("INIT_OK", "REWARDED_LOADED", "INIT_OK", "REWARDED_LOADED");
	}
}
