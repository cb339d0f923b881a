/*
 * Tests AppControl's static bridge calls against a started MainActivity, with HaxeObject recording
 * each callback as a string. Every test builds the activity and idles the main looper first, so
 * the startup work is done. The cases cover init's startup values, the watchdog that ends the
 * process when the UI thread stops, the surface added by refreshFrame, the web view preload,
 * orientation, exit, the share and URL intents, and the process ending on destroy. ExitGuard turns
 * each expected System.exit into a recorded status.
 */
package com.quavirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.evrorix.bgc.ExitGuard;
import com.evrorix.bgc.MainActivity;

import java.util.Locale;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppControlTest {

	private ActivityController<MainActivity> controller;
	private final HaxeObject callback = new HaxeObject();

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
	}

	/**
	 * Runs everything posted to the main looper, since many calls do their work there and the
	 * checks must come after it.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the next intent the application was asked to start, in order, so each call reads the
	 * one just sent.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void initSendsTheStartupValuesThenReady() {
		AppControl.init(callback);
		idle();

		// init sends six events in this order; startup time and total memory are matched only as
		// digits because they vary by run and machine.
		assertEquals(6, callback.calls.size());
		assertTrue(callback.calls.get(0).matches("callbackEvent STARTUP_TIME \\d+"));
		assertTrue(callback.calls.get(1).matches("callbackEvent TOTAL_MEMORY \\d+"));
		assertEquals("callbackEvent OS_SDK " + Build.VERSION.SDK_INT, callback.calls.get(2));
		assertEquals("callbackEvent LANG " + Locale.getDefault().getLanguage(), callback.calls.get(3));
		// An event with no value still ends in a space after its name.
		assertEquals("callbackEvent READY ", callback.calls.get(4));
		assertEquals("callbackEvent SCREEN_OFFSET 0", callback.calls.get(5));
	}

	@Test
	public void watchdogEndsTheProcessOnlyWhileMonitoringWhenTheUiThreadStops() throws Exception {
		// Installed before the monitor starts, so that its exit is caught and recorded instead of
		// ending the test JVM.
		ExitGuard guard = ExitGuard.install();
		try {
			AppControl.monitoring = false;
			AppControl.startMonitor();
			// Posted from another thread, the blocking probe waits on the main looper, which this
			// test never runs again: the UI thread has stopped.
			Thread caller = new Thread(AppControl::testLive);
			caller.start();
			caller.join();
			// 5.5 s with the UI thread stopped and monitoring off must pass with no exit, so the
			// watchdog acts only while monitoring is set.
			Thread.sleep(5500);
			assertNull(guard.status);

			AppControl.monitoring = true;
			// Polls up to 100 times 100 ms, 10 s in all, for the exit, which is expected with
			// status 0.
			for (int i = 0; i < 100 && guard.status == null; i++) Thread.sleep(100);
			assertEquals(Integer.valueOf(0), guard.status);
		} finally {
			// A monitor still running can no longer end the JVM.
			AppControl.monitoring = false;
			guard.uninstall();
		}
	}

	@Test
	public void refreshFrameAddsOneSurfaceThenInvalidatesIt() {
		ViewGroup game = (ViewGroup) Extension.mainView;
		int children = game.getChildCount();
		// The surface is appended as the last child at 1x1; the second call below leaves the child
		// count unchanged, so no second surface is added.
		AppControl.refreshFrame();
		idle();
		SurfaceView surface = AppControl.surface;
		assertEquals(children + 1, game.getChildCount());
		assertEquals(surface, game.getChildAt(children));
		assertEquals(1, surface.getLayoutParams().width);
		assertEquals(1, surface.getLayoutParams().height);

		AppControl.refreshFrame();
		idle();
		assertEquals(children + 1, game.getChildCount());
	}

	@Test
	public void preloadWebViewSendsWebViewReady() {
		AppControl.init(callback);
		// Clears init's events, so only the preload's reply is checked.
		callback.calls.clear();
		AppControl.preloadWebView();
		idle();
		assertTrue(callback.calls.contains("callbackEvent WEB_VIEW_READY "));
	}

	@Test
	public void inputActivateSetOrientationAndExit() {
		MainActivity activity = controller.get();
		AppControl.inputActivate();
		assertTrue(AppControl.inputReady);

		int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT};
		// Codes 1 to 4 map in order to landscape, reverse landscape, portrait and reverse
		// portrait.
		for (int orientation = 1; orientation <= 4; orientation++) {
			AppControl.setOrientation(orientation);
			idle();
			assertEquals(expected[orientation - 1], activity.getRequestedOrientation());
		}
		// 0 is outside 1 to 4 and leaves the last request, reverse portrait, in place.
		AppControl.setOrientation(0);
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());

		// exit finishes the activity through the looper, so isFinishing is read after idling.
		AppControl.exit();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareAndOpenUrlStartTheirIntents() {
		AppControl.share("Play with me");
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_TEXT));

		// An empty text still starts a share intent, but one without EXTRA_TEXT.
		AppControl.share("");
		assertFalse(nextStarted().hasExtra(Intent.EXTRA_TEXT));

		AppControl.openURL("https://example.com/game");
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/game", view.getDataString());
	}

	@Test
	public void destroyEndsTheProcess() {
		ExitGuard guard = ExitGuard.install();
		try {
			// Destroying MainActivity calls System.exit(0), which the guard records as status 0.
			controller.pause().stop().destroy();
			assertEquals(Integer.valueOf(0), guard.status);
		} finally {
			guard.uninstall();
		}
	}
}
