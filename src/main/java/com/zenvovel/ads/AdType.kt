/*
 * Serializable ad formats with lowercase serial names such as "app_open"; isFullscreen is true
 * only for app open, interstitial and rewarded.
 */
package com.zenvovel.ads

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class AdType(val isFullscreen: Boolean) {
    @SerialName("app_open")
    APP_OPEN(true),

    @SerialName("banner")
    BANNER(false),

    @SerialName("interstitial")
    INTERSTITIAL(true),

    @SerialName("native")
    NATIVE(false),

    @SerialName("rewarded")
    REWARDED(true);
}
