// Stand-in for the Zenvovel ad SDK (ad services are not rebuilt here): initialization, and the
// load/show cycle of its fullscreen ads, answered from their inputs on the main looper.
package com.zenvovel.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object ZenvovelSdk {
    private var initialized = false

    /** A blank app key leaves the SDK uninitialized, and onComplete is never called. */
    @JvmStatic
    fun initialize(context: Context, appKey: String, onComplete: () -> Unit) {
        if (appKey.isBlank()) return
        Handler(Looper.getMainLooper()).post {
            initialized = true
            onComplete()
        }
    }

    @JvmStatic
    fun isInitialized() = initialized
}

class AdError(val code: Int, val message: String)

class RevenueData(val adUnitId: String)

/**
 * A fullscreen ad: a load succeeds once the SDK is initialized and the unit id is not blank; the
 * ad is available from its load until it is shown or destroyed; a destroyed ad calls back no more.
 */
abstract class FullscreenAd(val adUnitId: String) {
    private val main = Handler(Looper.getMainLooper())
    private var loaded = false
    private var destroyed = false

    fun loadAd() {
        main.post {
            if (destroyed) return@post
            if (!ZenvovelSdk.isInitialized()) onFailedToLoad(AdError(1, "SDK not initialized"))
            else if (adUnitId.isBlank()) onFailedToLoad(AdError(2, "Blank ad unit id"))
            else {
                loaded = true
                onLoaded()
            }
        }
    }

    fun isAvailable() = loaded && !destroyed

    fun showAd(activity: Activity) {
        val available = isAvailable()
        loaded = false
        main.post {
            if (destroyed) return@post
            if (!available) return@post onFailedToShow(AdError(3, "No ad available"))
            onShown()
            onImpression()
            onRevenuePaid(RevenueData(adUnitId))
            onCompleted()
            onDismissed()
        }
    }

    fun destroy() {
        destroyed = true
        loaded = false
    }

    protected abstract fun onLoaded()
    protected abstract fun onFailedToLoad(error: AdError)
    protected abstract fun onShown()
    protected abstract fun onImpression()
    protected abstract fun onRevenuePaid(revenue: RevenueData)
    protected open fun onCompleted() {}
    protected abstract fun onFailedToShow(error: AdError)
    protected abstract fun onDismissed()
}
