/*
 * Tests the Firebase bridge after MainActivity starts and firebaseInit runs. Analytics calls are
 * checked through the FA log tag, with errors marked E. Remote config is fetched from a JSON
 * template file named by a system property, and its results are checked through the events sent to
 * a recording HaxeObject.
 */
package extension.java;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.evrorix.bgc.MainActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.haxe.lime.HaxeObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

	private final HaxeObject callback = new HaxeObject();

	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		Firebase.firebaseInit(callback);
	}

	/**
	 * Maps each FA log to its message, prefixed "E " at error level, so dropped events read apart
	 * from logged ones.
	 */
	private static List<String> logged() {
		return ShadowLog.getLogsForTag("FA").stream().map(log -> (log.type == Log.ERROR ? "E " : "") + log.msg)
				.collect(Collectors.toList());
	}

	@Test
	public void analyticsLogsEventsAndScreensAndDropsRejectedNames() {
		Firebase.analyticsEvent("level_up", "{\"level\":\"3\"}");
		Firebase.analyticsEvent("start", "{}");
		// A name starting with a digit is rejected and logged as an error instead of as an event.
		Firebase.analyticsEvent("2fast", "{}");
		// A screen is logged as a screen_view event carrying the activity's class name and the
		// given screen name.
		Firebase.analyticsScreen("menu");
		assertEquals(List.of("Logging event: level_up level=3", "Logging event: start",
				"E Invalid event name, event dropped: 2fast",
				"Logging event: screen_view screen_class=MainActivity screen_name=menu"), logged());
	}

	@Test
	public void remoteConfigFetchSendsTheValuesAndWhetherTheyChanged() throws Exception {
		File template = File.createTempFile("template", ".json");
		template.deleteOnExit();
		Files.writeString(template.toPath(), "{\"welcome\":\"Hello\"}");
		// remoteConfigFetch is private, so it is reached by reflection.
		Method fetch = Firebase.class.getDeclaredMethod("remoteConfigFetch", boolean.class);
		fetch.setAccessible(true);
		try {
			System.setProperty("firebase.remoteconfig.template", template.getPath());
			// The first call, with true, gives READY_UPDATED and the second, with false and the
			// same template, gives READY; pointing the property at a file that does not exist
			// gives FETCH_FAILED_REPEAT.
			fetch.invoke(null, true);
			shadowOf(Looper.getMainLooper()).idle();
			fetch.invoke(null, false);
			shadowOf(Looper.getMainLooper()).idle();
			System.setProperty("firebase.remoteconfig.template", template.getPath() + ".missing");
			fetch.invoke(null, false);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Cleared in finally, so later tests do not read this template.
			System.clearProperty("firebase.remoteconfig.template");
		}
		// Each value is sent wrapped as an object with a value field.
		String values = "{\"welcome\":{\"value\":\"Hello\"}}";
		assertEquals(List.of("callbackEvent FIREBASE_READY ", "callbackEvent REMOTE_CONFIG_READY_UPDATED " + values,
				"callbackEvent REMOTE_CONFIG_READY " + values, "callbackEvent REMOTE_CONFIG_FETCH_FAILED_REPEAT "),
				callback.calls);
	}
}
