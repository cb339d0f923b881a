/*
 * Tests the GAnalytics bridge under Robolectric by reading the hits it reports under the GAv4 log
 * tag. Each test starts MainActivity and a session, then flushes any stored hits in dry-run mode
 * so it sees only its own. The cases cover the parameters of each hit type, opt-out and dry run
 * keeping hits from going out, and the periodic dispatch that also resends the screen on resume.
 */
package com.evrorix.extension.ganalytics.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrorix.bgc.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GAnalyticsTest {

	private ActivityController<MainActivity> controller;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// This tracking id must match the one that dispatched() strips from each logged hit.
		GAnalytics.startSession("UA-1-1", 0);
		GAnalytics.setOpt_out(false);
		// Drops what an earlier test left stored.
		GAnalytics.setDry_run(true);
		GAnalytics.dispatch();
		GAnalytics.setDry_run(false);
	}

	/**
	 * Each dispatched hit is logged as its query string; removing the fixed prefix leaves only the
	 * hit's own parameters, such as cd=menu&t=screenview.
	 */
	private static List<String> dispatched() {
		return ShadowLog.getLogsForTag("GAv4").stream().map(log -> log.msg.replace("Hit dispatched: v=1&tid=UA-1-1&", ""))
				.collect(Collectors.toList());
	}

	@Test
	public void eachHitIsDispatchedWithItsParameters() {
		GAnalytics.trackScreen("menu");
		GAnalytics.trackEvent("game", "win", "level 2", 7);
		GAnalytics.trackSocial("facebook", "like", "page");
		GAnalytics.sendTiming("load", 120, "level", "cold");
		// A second dispatch must add nothing, since the expected list holds each hit once: hits
		// that went out are not sent again.
		GAnalytics.dispatch();
		GAnalytics.dispatch();
		// Every hit carries the current screen as cd, and the space in the label is form-encoded
		// as +.
		assertEquals(List.of("cd=menu&t=screenview", "cd=menu&t=event&ec=game&ea=win&el=level+2&ev=7",
				"cd=menu&t=social&sn=facebook&sa=like&st=page", "cd=menu&t=timing&utc=load&utt=120&utv=level&utl=cold"),
				dispatched());
		assertEquals(300, GAnalytics.sampleMethod(3));
	}

	@Test
	public void optOutStoresNothingAndDryRunSendsNothing() {
		// An opted-out hit is not stored, and a dry-run dispatch drops what is stored, so the
		// final real dispatch finds nothing to send.
		GAnalytics.setOpt_out(true);
		GAnalytics.trackEvent("game", "win", "out", 1);
		GAnalytics.setOpt_out(false);
		GAnalytics.dispatch();
		GAnalytics.setDry_run(true);
		GAnalytics.trackEvent("game", "win", "dry", 2);
		GAnalytics.dispatch();
		GAnalytics.setDry_run(false);
		GAnalytics.dispatch();
		assertEquals(List.of(), dispatched());
	}

	@Test
	public void hitsGoOutEveryDispatchPeriodAndResumeResendsTheScreen() {
		GAnalytics.setDispatch_period(5);
		GAnalytics.trackScreen("shop");
		controller.pause().resume();
		// With a 5 s period nothing has gone out after 4 s of looper time; one more second sends
		// the tracked screen plus the one resent by pause and resume.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(List.of(), dispatched());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("cd=shop&t=screenview", "cd=shop&t=screenview"), dispatched());
	}
}
