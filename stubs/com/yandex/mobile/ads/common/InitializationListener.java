// Stand-in for the Yandex Mobile Ads SDK's initialization listener (ad services are not rebuilt here).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
	void onInitializationCompleted();
}
