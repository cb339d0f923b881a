// Stand-in for the Zenvovel ad SDK's rewarded ad (ad services are not rebuilt here): a shown ad
// completes with its reward before it is dismissed.
package com.zenvovel.ads.rewarded

import android.content.Context
import com.zenvovel.ads.AdError
import com.zenvovel.ads.FullscreenAd
import com.zenvovel.ads.RevenueData
import com.zenvovel.ads.rewarded.models.Reward

class RewardedAd(context: Context, adUnitId: String) : FullscreenAd(adUnitId) {
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onLoaded() { listener?.onRewardedLoaded(this) }
    override fun onFailedToLoad(error: AdError) { listener?.onRewardedFailedToLoad(this, error) }
    override fun onShown() { listener?.onRewardedShown(this) }
    override fun onImpression() { listener?.onRewardedImpression(this) }
    override fun onRevenuePaid(revenue: RevenueData) { listener?.onRewardedRevenuePaid(this, revenue) }
    override fun onCompleted() { listener?.onRewardedCompleted(this, Reward(adUnitId)) }
    override fun onFailedToShow(error: AdError) { listener?.onRewardedFailedToShow(this, error) }
    override fun onDismissed() { listener?.onRewardedDismissed(this) }

    interface Listener {
        fun onRewardedLoaded(rewardedAd: RewardedAd)
        fun onRewardedImpression(rewardedAd: RewardedAd)
        fun onRewardedRevenuePaid(rewardedAd: RewardedAd, revenueData: RevenueData)
        fun onRewardedFailedToLoad(rewardedAd: RewardedAd, adError: AdError)
        fun onRewardedShown(rewardedAd: RewardedAd)
        fun onRewardedClicked(rewardedAd: RewardedAd)
        fun onRewardedCompleted(rewardedAd: RewardedAd, reward: Reward)
        fun onRewardedFailedToShow(rewardedAd: RewardedAd, adError: AdError)
        fun onRewardedDismissed(rewardedAd: RewardedAd)
    }
}
