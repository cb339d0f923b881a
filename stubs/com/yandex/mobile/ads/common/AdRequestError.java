// Stand-in for the Yandex Mobile Ads SDK's failed ad request (ad services are not rebuilt here).
package com.yandex.mobile.ads.common;

public class AdRequestError {

	private final String description;

	public AdRequestError(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
