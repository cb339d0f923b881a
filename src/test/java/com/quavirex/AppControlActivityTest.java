/*
 * Tests AppControlActivity's redraw loop on a clock-driven choreographer by swapping in a layout
 * that counts invalidate calls. No invalidation is expected before three seconds from setup, then
 * at least one in every 17 ms frame. An activity destroyed before or after the loop starts gets no
 * further invalidations.
 */
package com.quavirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AppControlActivityTest {

	/**
	 * Counts invalidate calls before passing them on, so a test sees how many redraws the activity
	 * asked for.
	 */
	static class CountingLayout extends RelativeLayout {
		int invalidations;

		CountingLayout(Context context) {
			super(context);
		}

		@Override
		public void invalidate() {
			invalidations++;
			super.invalidate();
		}
	}

	@Test
	public void redrawsEveryFrameFromThreeSecondsAfterCreation() {
		// Frames follow the clock, one each 17 ms, instead of running at once.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(17));
		AppControlActivity activity = Robolectric.buildActivity(AppControlActivity.class).setup().get();
		CountingLayout layout = new CountingLayout(activity);
		// The counting layout is put in the activity's field after setup, so it counts only what
		// the loop invalidates from then on.
		activity.layout = layout;

		// 2900 ms and then 100 ms straddle the three-second mark: there is no redraw before it and
		// at least one once 3000 ms have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(0, layout.invalidations);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int atStart = layout.invalidations;
		assertTrue(atStart >= 1);
		// Each 17 ms step is one frame, and every step must raise the count, so the loop redraws
		// each frame and not just once.
		for (int frame = 1; frame <= 5; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			assertTrue(layout.invalidations > atStart);
			atStart = layout.invalidations;
		}
	}

	@Test
	public void stopsRedrawingOnceDestroyed() {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(17));
		ActivityController<AppControlActivity> running = Robolectric.buildActivity(AppControlActivity.class).setup();
		// Both activities run at once with their own layouts, so one's destruction is checked
		// against the other's count.
		ActivityController<AppControlActivity> early = Robolectric.buildActivity(AppControlActivity.class).setup();
		CountingLayout runningLayout = new CountingLayout(running.get());
		CountingLayout earlyLayout = new CountingLayout(early.get());
		running.get().layout = runningLayout;
		early.get().layout = earlyLayout;

		// One is destroyed before its loop starts, the other once it runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		early.pause().stop().destroy();
		// At 3100 ms the running activity has redrawn; its count is taken right at destroy and
		// must stay unchanged through 3 s more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		running.pause().stop().destroy();
		int atDestroy = runningLayout.invalidations;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		assertTrue(atDestroy > 0);
		// Destroyed at 1000 ms, the early one never redrew at all.
		assertEquals(0, earlyLayout.invalidations);
		assertEquals(atDestroy, runningLayout.invalidations);
	}
}
