// Stand-in for Lime's org.haxe.extension.Extension (the Lime engine is not rebuilt here): the static
// fields that GameActivity sets for the extensions, and the lifecycle calls it forwards to them.
package org.haxe.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class Extension {

	public static Activity mainActivity;
	public static Context mainContext;
	public static View mainView;
	public static Handler callbackHandler;

	public void onCreate(Bundle savedInstanceState) {}

	public void onStart() {}

	public void onRestart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return true;
	}
}
