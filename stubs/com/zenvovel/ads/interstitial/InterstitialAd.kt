// Stand-in for the Zenvovel ad SDK's interstitial ad (ad services are not rebuilt here).
package com.zenvovel.ads.interstitial

import android.content.Context
import com.zenvovel.ads.AdError
import com.zenvovel.ads.FullscreenAd
import com.zenvovel.ads.RevenueData

class InterstitialAd(context: Context, adUnitId: String) : FullscreenAd(adUnitId) {
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onLoaded() { listener?.onInterstitialLoaded(this) }
    override fun onFailedToLoad(error: AdError) { listener?.onInterstitialFailedToLoad(this, error) }
    override fun onShown() { listener?.onInterstitialShown(this) }
    override fun onImpression() { listener?.onInterstitialImpression(this) }
    override fun onRevenuePaid(revenue: RevenueData) { listener?.onInterstitialRevenuePaid(this, revenue) }
    override fun onFailedToShow(error: AdError) { listener?.onInterstitialFailedToShow(this, error) }
    override fun onDismissed() { listener?.onInterstitialDismissed(this) }

    interface Listener {
        fun onInterstitialLoaded(interstitialAd: InterstitialAd)
        fun onInterstitialImpression(interstitialAd: InterstitialAd)
        fun onInterstitialRevenuePaid(interstitialAd: InterstitialAd, revenueData: RevenueData)
        fun onInterstitialFailedToLoad(interstitialAd: InterstitialAd, adError: AdError)
        fun onInterstitialShown(interstitialAd: InterstitialAd)
        fun onInterstitialClicked(interstitialAd: InterstitialAd)
        fun onInterstitialFailedToShow(interstitialAd: InterstitialAd, adError: AdError)
        fun onInterstitialDismissed(interstitialAd: InterstitialAd)
    }
}
