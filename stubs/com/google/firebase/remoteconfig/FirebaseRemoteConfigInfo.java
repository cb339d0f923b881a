// Stand-in for Firebase Remote Config, which no registry here serves.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

	private final int lastFetchStatus;

	FirebaseRemoteConfigInfo(int lastFetchStatus) {
		this.lastFetchStatus = lastFetchStatus;
	}

	public int getLastFetchStatus() {
		return lastFetchStatus;
	}
}
