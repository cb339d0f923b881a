// Stand-in for the Zenvovel ad SDK's reward (ad services are not rebuilt here).
package com.zenvovel.ads.rewarded.models

class Reward(val adUnitId: String)
