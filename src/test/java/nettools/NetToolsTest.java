/*
 * Tests how NetTools holds the Wi-Fi multicast lock, read from its static multicastLock field.
 * broadcastOn takes the lock and broadcastOff frees it. A pause frees it, and a resume takes it
 * back only if broadcasting is still on.
 */
package nettools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.wifi.WifiManager;

import com.evrorix.bgc.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NetToolsTest {

	@Test
	public void broadcastHoldsTheMulticastLockExceptWhilePaused() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

		NetTools.broadcastOn();
		// A second broadcastOn does not stack, because one broadcastOff still frees the lock.
		NetTools.broadcastOn();
		Field field = NetTools.class.getDeclaredField("multicastLock");
		field.setAccessible(true);
		WifiManager.MulticastLock lock = (WifiManager.MulticastLock) field.get(null);
		assertTrue(lock.isHeld());
		NetTools.broadcastOff();
		assertFalse(lock.isHeld());

		controller.pause().resume();
		assertFalse(lock.isHeld());

		NetTools.broadcastOn();
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(lock.isHeld());
	}
}
