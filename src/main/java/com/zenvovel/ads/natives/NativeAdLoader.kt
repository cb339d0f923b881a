package com.zenvovel.ads.natives

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import com.zenvovel.ads.AdCooldown
import com.zenvovel.ads.AdError
import com.zenvovel.ads.CooldownTracker
import com.zenvovel.ads.RequestParameters
import com.zenvovel.ads.RevenueData
import com.zenvovel.ads.ZenvovelLog
import com.zenvovel.ads.extensions.dipsToIntPixels
import com.zenvovel.ads.extensions.pixelsToIntDips
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NativeAdLoader(
    internal val context: Context,
    internal val adUnitId: String,
    private val listener: Listener
) {
    companion object {
        private const val MEDIA_SIZE_MIN_DP = 120
    }

    var isDestroyed = false
        private set

    private val cooldownTracker = CooldownTracker()

    internal val coroutineScope by lazy { MainScope() }

    /** Milliseconds remaining until the next load is allowed. */
    val cooldownRemainingMs: Long get() = cooldownTracker.remainingMs()

    /** `true` when a new load should not be attempted yet. */
    val isInCooldown: Boolean get() = cooldownTracker.isInCooldown()

    private fun checkMediaViewSize(adView: NativeAdView) {
        // Ads without a media view skip the size check entirely.
        val mediaView = adView.mediaView ?: return

        // If the view hasn't been laid out yet, or a layout is pending, its sizes are stale or
        // zero, so the check is deferred to the next layout pass instead of warning about a 0x0
        // view.
        if (!ViewCompat.isLaidOut(adView) || adView.isLayoutRequested) {
            adView.addOnLayoutChangeListener(
                MediaViewLayoutListener(adView, mediaView, this)
            )
            return
        }

        val context = adView.context
        // The 120dp floor is converted to pixels for the device density, e.g. 120dp at density 2.0
        // is 240px, so both sides must be at least 240px.
        val minSize = dipsToIntPixels(context, MEDIA_SIZE_MIN_DP)
        if (mediaView.width >= minSize && mediaView.height >= minSize) return

        val widthDp = context.pixelsToIntDips(mediaView.width)
        val heightDp = context.pixelsToIntDips(mediaView.height)

        ZenvovelLog.w("Native ad media view for ad unit $adUnitId measures ${widthDp}x${heightDp}dp; " +
                "A minimum of 120x120dp is required to serve video ads")
    }

    /**
     * Destroys the ad loader and cancels any pending ad loading.
     */
    fun destroy() {
        if (isDestroyed) return
        // Cancelling the scope is final; a destroyed loader cannot load again, and every callback
        // below returns early once isDestroyed is set.
        coroutineScope.cancel()
        isDestroyed = true
    }

    /**
     * Loads a native ad with the given parameters.
     * @param parameters Request parameters
     */
    @JvmOverloads
    fun loadAd(parameters: RequestParameters? = null) {
        if (isDestroyed) return
        // Requests during cooldown are dropped silently: the listener gets no failure callback for
        // them.
        if (cooldownTracker.isInCooldown()) {
            ZenvovelLog.d("Native ad load for $adUnitId is in cooldown, skipping request")
            return
        }
        // The fetch runs on the main-thread scope, so callbacks reach the listener on the UI
        // thread, and destroy() cancels any fetch still in flight.
        coroutineScope.launch {
            NativeAdFetcher(this@NativeAdLoader).fetch(parameters)
        }
    }

    /**
     * Called when the user interacts with the native ad (clicks on it).
     * @param ad The native ad instance
     */
    internal fun onClicked(ad: NativeAd) {
        if (isDestroyed) return
        ZenvovelLog.i("Native ad clicked")
        listener.onNativeClicked(ad)
    }

    /**
     * Called when there was an error loading the native ad.
     * @param error The AdError that caused the loading error
     */
    internal fun onFailedToLoad(error: AdError) {
        if (isDestroyed) return
        // A missing network does not count as a failure, so offline periods never start or
        // lengthen the cooldown.
        if (error != AdError.NO_NETWORK) {
            cooldownTracker.registerFailure()
        }
        ZenvovelLog.i("Native ad failed to load for ad unit $adUnitId: ${error.name}")
        listener.onNativeFailedToLoad(error)
    }

    /**
     * Called when an native ad impression has been recorded.
     * @param ad The native ad instance
     */
    internal fun onImpression(ad: NativeAd) {
        if (isDestroyed) return
        ZenvovelLog.i("Native ad displayed")
        listener.onNativeImpression(ad)
    }

    /**
     * Called when the native ad has successfully loaded and is ready to be used.
     * @param ad The loaded native ad instance
     */
    internal fun onLoaded(ad: NativeAd) {
        if (isDestroyed) return
        // A successful load is reported to the tracker, which is how a failure-driven cooldown
        // gets cleared.
        cooldownTracker.registerSuccess()
        ZenvovelLog.i("Native ad loaded for ad unit $adUnitId")
        listener.onNativeLoaded(ad)
    }

    /**
     * Called when revenue has been paid for the native ad.
     * @param ad The native ad instance
     * @param data The revenue data
     */
    internal fun onRevenuePaid(ad: NativeAd, data: RevenueData) {
        if (isDestroyed) return
        ZenvovelLog.i("Native ad revenue paid for ad unit $adUnitId")
        listener.onNativeRevenuePaid(ad, data)
    }

    /**
     * Renders the native ad into the provided view.
     * @param adView The native ad view to render into
     * @param ad The native ad to render
     */
    fun renderAd(adView: NativeAdView, ad: NativeAd): Boolean {
        // After destroy() nothing is rendered and the result is false, the same as a failed
        // render.
        if (isDestroyed) return false

        // A rendering exception is caught and logged, and the caller gets false instead of a
        // crash; the size check only runs after render and prepareForInteraction both succeed.
        runCatching {
            adView.render(ad)
            ad.prepareForInteraction(adView)
        }.onFailure {
            ZenvovelLog.e("Native ad failed to render for ad unit $adUnitId", it)
        }.onSuccess {
            ZenvovelLog.i("Native ad rendered for ad unit $adUnitId")
            checkMediaViewSize(adView)
        }.let {
            return it.isSuccess
        }
    }

    /**
     * Applies the given cooldown configuration to this ad loader.
     * @param config Cooldown configuration
     */
    fun updateCooldown(config: AdCooldown?) {
        // A null config is passed straight to the tracker; what it does with it is up to the
        // tracker.
        cooldownTracker.update(config)
    }

    interface Listener {
        fun onNativeClicked(ad: NativeAd) {}
        fun onNativeFailedToLoad(error: AdError) {}
        fun onNativeImpression(ad: NativeAd) {}
        /**
         * This is the only callback without a default body, so every listener must handle a loaded
         * ad.
         */
        fun onNativeLoaded(ad: NativeAd)
        fun onNativeRevenuePaid(ad: NativeAd, data: RevenueData) {}
    }

    private class MediaViewLayoutListener(
        private val adView: NativeAdView,
        private val mediaView: View,
        private val loader: NativeAdLoader
    ) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removed first so the check runs once per deferral; otherwise every later relayout
            // would repeat the warning.
            view.removeOnLayoutChangeListener(this)

            val context = adView.context
            val minSize = dipsToIntPixels(context, MEDIA_SIZE_MIN_DP)
            if (mediaView.width >= minSize && mediaView.height >= minSize) return

            val widthDp = context.pixelsToIntDips(mediaView.width)
            val heightDp = context.pixelsToIntDips(mediaView.height)

            ZenvovelLog.w("Native ad media view for ad unit ${loader.adUnitId} measures ${widthDp}x${heightDp}dp; " +
                "A minimum of 120x120dp is required to serve video ads")
        }
    }
}
