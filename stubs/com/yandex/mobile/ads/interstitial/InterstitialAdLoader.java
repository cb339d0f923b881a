// Stand-in for the Yandex Mobile Ads SDK's interstitial loader (ad services are not rebuilt here).
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

/** Answers each request later on the main looper: an ad for a non-blank unit id, else a failure. */
public class InterstitialAdLoader {

	private final Handler main = new Handler(Looper.getMainLooper());
	private InterstitialAdLoadListener listener;

	public InterstitialAdLoader(Context context) {}

	public void setAdLoadListener(InterstitialAdLoadListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequestConfiguration configuration) {
		final String adUnitId = configuration.getAdUnitId();
		main.post(() -> {
			if (listener == null) return;
			if (adUnitId == null || adUnitId.trim().isEmpty()) listener.onAdFailedToLoad(new AdRequestError("Blank ad unit id"));
			else listener.onAdLoaded(new InterstitialAd(adUnitId));
		});
	}
}
