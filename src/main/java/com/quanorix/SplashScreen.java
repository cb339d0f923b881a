/*
 * Covers the Lime activity's main view with a solid-coloured, full-screen frame when the extension
 * is created, and hides it when finishSplash is called. Both steps run on the UI thread. They
 * share one lazily built static frame, so the first caller creates it and later calls reuse it.
 */
package com.quanorix;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.haxe.extension.Extension;

public class SplashScreen extends Extension {

	private static FrameLayout frameLayout;

	/**
	 * The frame is cached before it is attached. If mainView is null or addView throws, later
	 * calls return the unattached frame and never retry attaching it.
	 */
	private static FrameLayout getFrameLayout() {
		if (frameLayout == null) {
			frameLayout = new FrameLayout(mainActivity);
			frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			frameLayout.setBackgroundColor(Color.parseColor("#2C89A0"));
			RelativeLayout rl = (RelativeLayout) mainView;
			if (rl != null && frameLayout != null) {
				try {
					rl.addView(frameLayout);
				}
				catch( Exception e )
				{
					return frameLayout;
				}
			}
		}
		return frameLayout;
	}

	public static void finishSplash() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FrameLayout l = getFrameLayout();
				// Hides the frame by shrinking it to zero width and height, leaving it in the view
				// tree.
				l.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getFrameLayout();
			}
		});
	}
}
