// Stand-in for Google's User Messaging Platform (consent) SDK, which no registry here serves: the
// consent form is not drawn; where it is required, the user stands as having given consent.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

	private UserMessagingPlatform() {}

	public static ConsentInformation getConsentInformation(Context context) {
		return new ConsentInformation(context);
	}

	public static void loadAndShowConsentFormIfRequired(Activity activity,
			ConsentForm.OnConsentFormDismissedListener listener) {
		ConsentInformation information = getConsentInformation(activity);
		if (information.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
				&& !information.state.getBoolean(ConsentInformation.OBTAINED, false)) {
			information.state.edit().putBoolean(ConsentInformation.OBTAINED, true).apply();
		}
		listener.onConsentFormDismissed(null);
	}

	public static void showPrivacyOptionsForm(Activity activity,
			ConsentForm.OnConsentFormDismissedListener listener) {
		if (getConsentInformation(activity).getPrivacyOptionsRequirementStatus()
				!= ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
			listener.onConsentFormDismissed(new FormError(3, "Privacy options are not required"));
			return;
		}
		// No form is shown in this stub; the listener is called at once with no error.
		listener.onConsentFormDismissed(null);
	}
}
