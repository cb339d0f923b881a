// Stand-in for the Yandex Mobile Ads SDK's initialization (ad services are not rebuilt here).
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {

	private MobileAds() {}

	/** Completes later on the main looper by calling the listener. */
	public static void initialize(Context context, InitializationListener listener) {
		new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
	}
}
