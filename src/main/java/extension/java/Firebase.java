/*
 * Bridges Haxe code to Firebase Analytics and Remote Config on Android and reports results back as
 * named string events. firebaseInit stores the Haxe callback and immediately emits FIREBASE_READY.
 * Every later result goes through addEvent, which calls callbackEvent with the event name and a
 * JSON or empty string. The Analytics and Remote Config instances are created lazily and kept in
 * static fields.
 */
package extension.java;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import org.haxe.extension.Extension;
import org.haxe.lime.HaxeObject;

public class Firebase extends Extension {

	public static final String FIREBASE_READY                  = "FIREBASE_READY";
	public static final String REMOTE_CONFIG_FETCH_FAILED      = "REMOTE_CONFIG_FETCH_FAILED";

	public static final String REMOTE_CONFIG_FETCH_FAILED_REPEAT = "REMOTE_CONFIG_FETCH_FAILED_REPEAT";
	public static final String REMOTE_CONFIG_READY             = "REMOTE_CONFIG_READY";
	public static final String REMOTE_CONFIG_READY_UPDATED     = "REMOTE_CONFIG_READY_UPDATED";

	private static FirebaseApp             firebaseApp;
	private static FirebaseRemoteConfig    firebaseRemoteConfig;
	private static FirebaseAnalytics       firebaseAnalytics;

	/**
	 * Set by firebaseInit; while it is null, addEvent drops every event.
	 */
	private static HaxeObject _callback = null;

	private static FirebaseAnalytics getAnalyticsInstance(){
		if (firebaseAnalytics != null){
			return firebaseAnalytics;
		}
		firebaseAnalytics = FirebaseAnalytics.getInstance(Extension.mainContext);
		return firebaseAnalytics;
	}

	public static void firebaseInit(final HaxeObject callback) {
		_callback = callback;
		addEvent(FIREBASE_READY,"");
	}

	/**
	 * Only the first call obtains the instance; later calls return early, so an updateSettings
	 * flag passed after that has no effect. When the flag is set, the minimum fetch interval
	 * becomes 3600 seconds, one hour.
	 */
	private static void remoteConfigInit(boolean updateSettings){

		if (firebaseRemoteConfig != null) {
			return;
		}
		firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

		if (updateSettings) {
			FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.setMinimumFetchIntervalInSeconds(3600)
				.build();
			firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		}

	}

	private static void remoteConfigFetch(boolean updateSettings){
		remoteConfigInit(updateSettings);

			// Because the listener is bound to mainActivity, it runs on the main thread and is
			// removed if the activity stops first.
			firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mainActivity, new OnCompleteListener<Boolean> () {
				@Override
				public void onComplete(Task<Boolean> task) {
					if (task.isSuccessful()) {
						// True means newer values were activated, which selects
						// REMOTE_CONFIG_READY_UPDATED. Both success events carry every active key
						// serialised by Gson.
						boolean updated = task.getResult();

						Gson gson = new Gson(); 
						Type mapType = new TypeToken<Map<String, FirebaseRemoteConfigValue>>(){}.getType();
						String jsonString = gson.toJson(firebaseRemoteConfig.getAll(), mapType);

						if (updated) {
							addEvent(REMOTE_CONFIG_READY_UPDATED, jsonString);
						}else{
							addEvent(REMOTE_CONFIG_READY, jsonString);
						}
					} else {
						// A last fetch status of failure gives the REPEAT event; any other status,
						// such as throttling, gives the plain failure event.
						if (firebaseRemoteConfig.getInfo().getLastFetchStatus() == FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE) {
							addEvent(REMOTE_CONFIG_FETCH_FAILED_REPEAT, "");
						}else{
							addEvent(REMOTE_CONFIG_FETCH_FAILED, "");
						}
					}
				}
			});
	}

	public static void analyticsEvent(final String event, final String payloadJson){
		FirebaseAnalytics fb = getAnalyticsInstance();
		if (fb != null) {
			fb.logEvent(event, getFirebaseAnalyticsBundleFromJson(payloadJson));
		}
	}

	public static void analyticsScreen(final String screenName){
		FirebaseAnalytics fb = getAnalyticsInstance();
		if (fb != null) {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
			// The screen class is always the fixed string MainActivity, whatever screen is shown.
			bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
			fb.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		}
	}

	private static Map<String, String> getPayloadFromJson(String payloadJson){
		Gson gson = new Gson(); 
		Type type = new TypeToken<Map<String, String>>(){}.getType();
		return gson.fromJson(payloadJson, type);
	}

	private static Bundle getFirebaseAnalyticsBundleFromJson(String payloadJson){
		Bundle bundle = null;
		// payloadJson must be non-null. Strings of eight characters or fewer skip parsing and
		// return null, which analyticsEvent passes to logEvent. Longer strings must be a flat JSON
		// object whose values are strings, and each entry goes into the bundle under its key.
		if (payloadJson.length() > 8) {
			Map<String, String> payload = getPayloadFromJson(payloadJson);
			bundle = new Bundle();
			Iterator<Map.Entry<String, String>> entries = payload.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				bundle.putString(entry.getKey(), entry.getValue());
			}
		}
		return bundle;
	}

	private static void addEvent(final String event, final String jsonString) {
		if (_callback == null) {
			return;
		}
		final Runnable runnable = new Runnable () {
			public void run () { _callback.call2("callbackEvent", event, jsonString); } };
		// Posting hands the Haxe call to callbackHandler's thread instead of running it on the
		// caller's thread.
		callbackHandler.post (runnable);
	}
}
