// Stand-in for Google Analytics v4, which no registry here serves: hits are stored locally and
// dispatched to the log, in place of the collection server, as their Measurement Protocol payload.
package com.google.android.gms.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

	static final String TAG = "GAv4";

	private static GoogleAnalytics instance;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final Runnable periodicDispatch = new Runnable() {
		@Override
		public void run() {
			dispatchLocalHits();
			main.postDelayed(this, dispatchPeriod * 1000L);
		}
	};
	final List<String> hits = new ArrayList<String>();
	boolean appOptOut;
	private boolean dryRun;
	private int dispatchPeriod;

	private GoogleAnalytics() {}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		// This stub ignores the context; every call gives the one shared instance.
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	/** Dispatches every period seconds while it is above zero. */
	public void setLocalDispatchPeriod(int seconds) {
		dispatchPeriod = seconds;
		main.removeCallbacks(periodicDispatch);
		if (seconds > 0) main.postDelayed(periodicDispatch, seconds * 1000L);
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	/** Writes each stored hit to the log (none in dry run) and empties the store. */
	public void dispatchLocalHits() {
		if (!dryRun) for (String hit : hits) Log.i(TAG, "Hit dispatched: " + hit);
		hits.clear();
	}

	static String payload(Map<String, String> params) {
		StringBuilder payload = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (payload.length() > 0) payload.append('&');
				payload.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return payload.toString();
	}
}
