// Stand-in for Lime's org.haxe.lime.GameActivity (the Lime engine is not rebuilt here): it sets the
// fields of Extension, creates the app's extensions as Lime's generated activity does, and forwards
// the activity's lifecycle to them.
package org.haxe.lime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.haxe.extension.Extension;

public class GameActivity extends Activity {

	protected final List<Extension> extensions = new ArrayList<Extension>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		// A fullscreen game lays out under the system bars, so the window insets reach the game view.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		Extension.mainActivity = this;
		Extension.mainContext = this;
		// In this stub mainView is an empty layout with no game drawn in it, unlike Lime's
		// GameActivity, which builds on SDL's activity and places the game's rendering surface in
		// the layout it gives to extensions.
		Extension.mainView = layout;
		Extension.callbackHandler = new Handler(Looper.getMainLooper());

		extensions.add(new com.quanorix.SplashScreen());
		extensions.add(new com.quavirex.AppControl());
		extensions.add(new nettools.NetTools());
		extensions.add(new zenvovel.Zenvovel());
		extensions.add(new eltera.ElteRa());
		extensions.add(new evtevan.EvteVan());
		extensions.add(new inappreview.InAppReview());
		extensions.add(new com.evrorix.extension.ganalytics.android.GAnalytics());
		extensions.add(new extension.java.Firebase());

		for (Extension extension : extensions) extension.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (Extension extension : extensions) extension.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (Extension extension : extensions) extension.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (Extension extension : extensions) extension.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (Extension extension : extensions) extension.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (Extension extension : extensions) extension.onStop();
	}

	@Override
	protected void onDestroy() {
		for (Extension extension : extensions) extension.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (Extension extension : extensions) {
			if (!extension.onActivityResult(requestCode, resultCode, data)) return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
