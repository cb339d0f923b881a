// Stand-in for the Yandex Mobile Ads SDK's interstitial ad (ad services are not rebuilt here).
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Shows once: shown, impression, then dismissed; a second show fails to show. */
public class InterstitialAd {

	private final Handler main = new Handler(Looper.getMainLooper());
	private final String adUnitId;
	private InterstitialAdEventListener listener;
	private boolean shown;

	InterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdEventListener(InterstitialAdEventListener listener) {
		this.listener = listener;
	}

	public void show(Activity activity) {
		final boolean again = shown;
		shown = true;
		main.post(() -> {
			InterstitialAdEventListener events = listener;
			if (events == null) return;
			if (again) {
				events.onAdFailedToShow(new AdError("The ad was already shown"));
				return;
			}
			events.onAdShown();
			events.onAdImpression(new ImpressionData("{\"adUnitId\":\"" + adUnitId + "\"}"));
			events.onAdDismissed();
		});
	}
}
