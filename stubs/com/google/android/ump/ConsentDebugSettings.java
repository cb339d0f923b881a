// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry here serves.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the debug geography, zero unless set, and the hashed test device ids. The Builder's
 * context goes unused here.
 */
public class ConsentDebugSettings {

	public static final class DebugGeography {
		public static final int DEBUG_GEOGRAPHY_EEA = 1;
	}

	final int geography;
	final List<String> testDeviceHashedIds;

	private ConsentDebugSettings(Builder builder) {
		geography = builder.geography;
		testDeviceHashedIds = builder.testDeviceHashedIds;
	}

	public static class Builder {
		private int geography;
		private final List<String> testDeviceHashedIds = new ArrayList<String>();

		public Builder(Context context) {}

		public Builder setDebugGeography(int geography) {
			this.geography = geography;
			return this;
		}

		public Builder addTestDeviceHashedId(String hashedId) {
			testDeviceHashedIds.add(hashedId);
			return this;
		}

		public ConsentDebugSettings build() {
			return new ConsentDebugSettings(this);
		}
	}
}
