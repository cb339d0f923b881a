/*
 * Tests ElteRa's interstitial calls through the events it sends to a recording HaxeObject after
 * MainActivity starts and init runs. An interstitial loads, shows once and is dismissed, and a
 * second show sends nothing. A blank unit id fails to load.
 */
package eltera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrorix.bgc.MainActivity;

import java.util.List;

import org.haxe.lime.HaxeObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElteRaTest {

	private final HaxeObject callback = new HaxeObject();

	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// init sends INIT_OK, so every expected list begins with it.
		ElteRa.init(callback);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void interstitialLoadsShowsOnceAndIsGone() {
		ElteRa.loadInterstitial("R-M-1");
		idle();
		ElteRa.showInterstitial();
		idle();
		// The second show adds no event: once shown, no interstitial is left until another load.
		ElteRa.showInterstitial();
		idle();
		assertEquals(List.of("callbackEvent INIT_OK", "callbackEvent INTERSTITIAL_LOADED",
				"callbackEvent INTERSTITIAL_SHOWED", "callbackEvent INTERSTITIAL_DISMISSED"), callback.calls);
	}

	@Test
	public void blankUnitIdFailsToLoad() {
		ElteRa.loadInterstitial("");
		idle();
		assertEquals(List.of("callbackEvent INIT_OK", "callbackEvent INTERSTITIAL_FAILED_TO_LOAD"), callback.calls);
	}
}
