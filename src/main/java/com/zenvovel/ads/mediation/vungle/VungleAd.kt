/*
 * Wraps the Vungle SDK for a single placement. load() fetches an ad, and show() plays it. Two SDK
 * callback objects turn SDK events into calls on the Listener given at construction. The optional
 * ad markup is passed unchanged to both loading and playing, so a load and its later play refer to
 * the same placement and markup.
 */
package com.zenvovel.ads.mediation.vungle

import com.vungle.warren.AdConfig
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

class VungleAd(
    private val placementId: String,
    private val adMarkup: String?,
    private val listener: Listener
) {

    // Callbacks may be invoked for other placements, so events are filtered by placement id
    private val loadCallback = object : LoadAdCallback {
        override fun onAdLoad(pid: String?) {
            // placementId is non-null, so a null pid never matches and the event is dropped.
            if (placementId != pid) return
            listener.onAdLoad()
        }

        override fun onError(pid: String?, exception: VungleException?) {
            if (placementId != pid) return
            listener.onAdLoadError(exception)
        }
    }

    private val playCallback = object : PlayAdCallback {
        // Creative ids, left-application events and the deprecated end overload are ignored and
        // never reach the Listener.
        override fun creativeId(creativeId: String?) { }
        override fun onAdClick(pid: String?) {
            if (placementId != pid) return
            listener.onAdClick()
        }

        @Deprecated("Deprecated in Java")
        override fun onAdEnd(pid: String?, completed: Boolean, isCTAClicked: Boolean) { }

        override fun onAdEnd(pid: String?) {
            if (placementId != pid) return
            listener.onAdEnd()
        }

        override fun onAdLeftApplication(pid: String?) { }

        override fun onAdRewarded(pid: String?) {
            if (placementId != pid) return
            listener.onAdRewarded()
        }

        override fun onAdStart(pid: String?) {
            if (placementId != pid) return
            listener.onAdStart()
        }

        override fun onAdViewed(pid: String?) {
            if (placementId != pid) return
            listener.onAdViewed()
        }

        override fun onError(pid: String?, exception: VungleException?) {
            if (placementId != pid) return
            listener.onAdPlayError(exception)
        }
    }

    fun isReady() = Vungle.canPlayAd(placementId)

    fun load() {
        // An ad already available for this placement is reported as loaded right away
        if (isReady()) {
            // This calls the Listener synchronously, so onAdLoad can fire before load() returns.
            loadCallback.onAdLoad(placementId)
            return
        }
        // A default AdConfig, with no custom settings, is used for loading.
        val config = AdConfig()
        Vungle.loadAd(placementId, adMarkup, config, loadCallback)
    }

    fun show() {
        // Null is passed where a play configuration would go. Results arrive only through
        // playCallback.
        Vungle.playAd(placementId, adMarkup, null, playCallback)
    }

    /**
     * The Listener receives only events whose placement id equals this instance's placementId.
     */
    interface Listener {
        fun onAdClick()
        fun onAdEnd()
        fun onAdLoad()
        fun onAdLoadError(exception: VungleException?)
        fun onAdPlayError(exception: VungleException?)
        fun onAdRewarded()
        fun onAdStart()
        fun onAdViewed()
    }

}
