// Stand-in for Google Mobile Ads, which no registry here serves: nothing in this app initializes
// it, so there is no initialization status.
package com.google.android.gms.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class MobileAds {

	private static InitializationStatus initializationStatus;

	private MobileAds() {}

	public static InitializationStatus getInitializationStatus() {
		return initializationStatus;
	}
}
