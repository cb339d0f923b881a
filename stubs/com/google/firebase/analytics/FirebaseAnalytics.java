// Stand-in for Firebase Analytics, which no registry here serves: each event is written to the log
// with its parameters, in place of the Analytics server; a name that Analytics rejects is dropped.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

	static final String TAG = "FA";

	private static FirebaseAnalytics instance;

	public static final class Param {
		public static final String SCREEN_NAME = "screen_name";
		public static final String SCREEN_CLASS = "screen_class";
	}

	public static final class Event {
		public static final String SCREEN_VIEW = "screen_view";
	}

	private FirebaseAnalytics() {}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	/** A name is at most 40 characters: a letter, then letters, digits and underscores. */
	public void logEvent(String name, Bundle params) {
		// Reserved prefixes such as firebase_ pass here, though Analytics rejects them.
		if (name == null || name.length() > 40 || !name.matches("[A-Za-z][A-Za-z0-9_]*")) {
			Log.e(TAG, "Invalid event name, event dropped: " + name);
			return;
		}
		StringBuilder event = new StringBuilder("Logging event: ").append(name);
		if (params != null) {
			for (String key : params.keySet()) event.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i(TAG, event.toString());
	}
}
