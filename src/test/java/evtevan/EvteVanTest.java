/*
 * Tests EvteVan's consent flow through the events it sends, each prefixed with callbackEvent, with
 * a fixed ANDROID_ID set before each test. Init first reports the stored state, then the result of
 * the consent update. With testing on, privacy options become required; with testing off, they do
 * not; without an active network, the update fails. Showing the privacy options form sends the
 * state again, and reset clears it.
 */
package evtevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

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
public class EvteVanTest {

	private final HaxeObject callback = new HaxeObject();
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fixed device id means every run sees the same device.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	/**
	 * Idles the looper, then compares all events since the last check in order and clears them, so
	 * each check sees only what the calls since the previous one sent.
	 */
	private void assertEvents(String... events) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> expected = Arrays.stream(events).map(e -> "callbackEvent " + e).collect(Collectors.toList());
		assertEquals(expected, callback.calls);
		callback.calls.clear();
	}

	@Test
	public void testingOnAnEeaTestDeviceShowsTheFormThenOffersPrivacyOptionsUntilReset() {
		EvteVan.init(callback, true);
		assertEvents("CAN_REQUEST_FALSE", "OPTIONS_REQUIRED_FALSE", "CAN_REQUEST_TRUE", "OPTIONS_REQUIRED_TRUE",
				"CONSENT_UPDATE_SUCESS");

		EvteVan.showPrivacyOptionsForm();
		assertEvents("CAN_REQUEST_TRUE", "OPTIONS_REQUIRED_TRUE", "CONSENT_UPDATE_SUCESS");

		// reset sends nothing itself; the two send calls read the state afterwards, which is false
		// for both.
		EvteVan.reset();
		EvteVan.sendCanRequestAds();
		EvteVan.sendIsPrivacyOptionsRequired();
		assertEvents("CAN_REQUEST_FALSE", "OPTIONS_REQUIRED_FALSE");
	}

	@Test
	public void withoutTestingConsentIsNotRequired() {
		EvteVan.init(callback, false);
		assertEvents("CAN_REQUEST_FALSE", "OPTIONS_REQUIRED_FALSE", "CAN_REQUEST_TRUE", "OPTIONS_REQUIRED_FALSE",
				"CONSENT_UPDATE_SUCESS");

		EvteVan.showPrivacyOptionsForm();
		assertEvents("CAN_REQUEST_TRUE", "OPTIONS_REQUIRED_FALSE", "CONSENT_UPDATE_SUCESS");
	}

	@Test
	public void withoutANetworkTheUpdateFails() {
		// With no active network, only the initial state and a failure follow, with no later
		// CAN_REQUEST or OPTIONS_REQUIRED events.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		EvteVan.init(callback, true);
		assertEvents("CAN_REQUEST_FALSE", "OPTIONS_REQUIRED_FALSE", "CONSENT_UPDATE_FAIL");
	}
}
