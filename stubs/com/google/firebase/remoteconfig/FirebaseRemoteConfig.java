// Stand-in for Firebase Remote Config, which no registry here serves. The remote template, a JSON
// object of parameter name to string value, is read from the file that the system property
// firebase.remoteconfig.template names, in place of the Remote Config server.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	public static final int LAST_FETCH_STATUS_FAILURE = 1;
	private static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
	private static final int LAST_FETCH_STATUS_SUCCESS = -1;

	private static FirebaseRemoteConfig instance;

	private Map<String, String> active = new HashMap<String, String>();
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
	private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

	private FirebaseRemoteConfig() {}

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) instance = new FirebaseRemoteConfig();
		return instance;
	}

	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
		return Tasks.forResult(null);
	}

	/**
	 * Completes later on the main looper: true when the template changed the active values; an
	 * unreadable template fails the task and the last fetch status.
	 */
	public Task<Boolean> fetchAndActivate() {
		TaskCompletionSource<Boolean> result = new TaskCompletionSource<Boolean>();
		// The minimum fetch interval is ignored: every call reads the template again, where Remote
		// Config throttles fetches.
		new Handler(Looper.getMainLooper()).post(() -> {
			Map<String, String> fetched;
			try (Reader template = Files.newBufferedReader(Paths.get(System.getProperty("firebase.remoteconfig.template", "")))) {
				fetched = new Gson().fromJson(template, new TypeToken<Map<String, String>>() {}.getType());
				if (fetched == null) throw new IllegalStateException("Empty template");
			} catch (Exception e) {
				lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
				result.setException(new IllegalStateException("Remote Config fetch failed", e));
				return;
			}
			lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
			boolean changed = !fetched.equals(active);
			active = fetched;
			result.setResult(changed);
		});
		return result.getTask();
	}

	public Map<String, FirebaseRemoteConfigValue> getAll() {
		Map<String, FirebaseRemoteConfigValue> all = new HashMap<String, FirebaseRemoteConfigValue>();
		for (Map.Entry<String, String> entry : active.entrySet()) {
			all.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue()));
		}
		return all;
	}

	public FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(lastFetchStatus);
	}
}
