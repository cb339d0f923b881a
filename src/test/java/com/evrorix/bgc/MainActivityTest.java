/*
 * Checks MainActivity's start under Robolectric. After setup and an idle main looper, the activity
 * and game view are published through Extension and a startup time is set. The game's first child
 * is a colour panel that covers it exactly. SplashScreen.finishSplash then shrinks that panel to
 * zero size while leaving it attached.
 */
package com.evrorix.bgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quanorix.SplashScreen;
import com.quavirex.AppControl;

import org.haxe.extension.Extension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startCoversTheGameViewWithTheSplashPanelUntilFinishSplash() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what setup posted to the main looper, so the checks below see its results.
		shadowOf(Looper.getMainLooper()).idle();

		RelativeLayout game = (RelativeLayout) Extension.mainView;
		assertSame(activity, Extension.mainActivity);
		assertTrue(AppControl.startupTime > 0);
		View panel = game.getChildAt(0);
		assertTrue(panel instanceof FrameLayout);
		assertEquals(0xFF2C89A0, ((ColorDrawable) panel.getBackground()).getColor());
		assertEquals(game.getWidth(), panel.getWidth());
		assertEquals(game.getHeight(), panel.getHeight());

		// finishSplash takes effect through the looper, so sizes are read only after another idle;
		// the panel stays the game's child and only its size drops to 0.
		SplashScreen.finishSplash();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, panel.getWidth());
		assertEquals(0, panel.getHeight());
		assertSame(game, panel.getParent());
	}
}
