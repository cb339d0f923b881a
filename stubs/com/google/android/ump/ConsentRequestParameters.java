// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry here serves.
package com.google.android.ump;

/**
 * Fixed request parameters copied from the Builder: the debug settings, null unless set, and the
 * under-age tag.
 */
public class ConsentRequestParameters {

	final ConsentDebugSettings debugSettings;
	final boolean tagForUnderAgeOfConsent;

	private ConsentRequestParameters(Builder builder) {
		debugSettings = builder.debugSettings;
		tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
	}

	public static class Builder {
		private ConsentDebugSettings debugSettings;
		private boolean tagForUnderAgeOfConsent;

		public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
			this.debugSettings = debugSettings;
			return this;
		}

		public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
			this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
			return this;
		}

		public ConsentRequestParameters build() {
			return new ConsentRequestParameters(this);
		}
	}
}
