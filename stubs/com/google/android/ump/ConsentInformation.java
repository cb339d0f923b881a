// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry here serves: the
// app's consent state, kept in SharedPreferences so that it outlives the process.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ConsentInformation {

	public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	static final String REQUIRED = "required";
	static final String OBTAINED = "obtained";

	final SharedPreferences state;

	ConsentInformation(Context context) {
		state = context.getApplicationContext().getSharedPreferences("ump", Context.MODE_PRIVATE);
	}

	/**
	 * Answers later on the main looper. Without a connected network it fails; otherwise consent is
	 * required where the debug geography is the EEA and this device is among the test devices.
	 */
	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		ConsentDebugSettings debug = params.debugSettings;
		// The region is never looked up here: without debug settings naming the EEA and this
		// device, consent is not required, unlike the real SDK.
		boolean required = debug != null
				&& debug.geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
				&& debug.testDeviceHashedIds.contains(hashedDeviceId(activity));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (network == null || !network.isConnected()) {
				onFailure.onConsentInfoUpdateFailure(new FormError(2, "No network connection"));
				return;
			}
			state.edit().putBoolean(REQUIRED, required).apply();
			onSuccess.onConsentInfoUpdateSuccess();
		});
	}

	public boolean canRequestAds() {
		return state.getBoolean(OBTAINED, false) || !state.getBoolean(REQUIRED, true);
	}

	public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
		if (!state.contains(REQUIRED)) return PrivacyOptionsRequirementStatus.UNKNOWN;
		return state.getBoolean(REQUIRED, false)
				? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
	}

	public void reset() {
		state.edit().clear().apply();
	}

	/** The upper-case MD5 hex of ANDROID_ID, as test devices are registered. */
	private static String hashedDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) return null;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
			return String.format("%032X", new BigInteger(1, digest));
		} catch (Exception e) {
			return null;
		}
	}
}
