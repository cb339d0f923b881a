// Stand-in for Google Analytics v4, which no registry here serves: a tracker stores each hit with
// its tracking id and current screen, unless the app has opted out.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

	private final GoogleAnalytics analytics;
	private final String trackingId;
	private String screenName;
	private boolean exceptionReporting;
	private boolean advertisingIdCollection;
	private boolean autoActivityTracking;
	private long sessionTimeout;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	/**
	 * This stub only stores these settings and acts on none of them, unlike Analytics.
	 */
	public void enableExceptionReporting(boolean enable) {
		exceptionReporting = enable;
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		advertisingIdCollection = enable;
	}

	public void enableAutoActivityTracking(boolean enable) {
		autoActivityTracking = enable;
	}

	public void setSessionTimeout(long seconds) {
		sessionTimeout = seconds;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		if (analytics.appOptOut) return;
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("v", "1");
		hit.put("tid", trackingId);
		if (screenName != null) hit.put("cd", screenName);
		hit.putAll(params);
		analytics.hits.add(GoogleAnalytics.payload(hit));
	}
}
