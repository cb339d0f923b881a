package com.zenvovel.ads.natives

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.zenvovel.ads.AdImageLoader
import com.zenvovel.ads.VisibilityTracker
import com.zenvovel.ads.extensions.removeFromParent
import com.zenvovel.ads.visibility.models.ImpressionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * View that encapsulates a native ad and its components, such as the headline,
 * body, etc. It is recommended that you use this view as a container, and nest
 * the actual ad components inside of it. This class will take care of
 * binding ads to their correct views and properly displaying the ad.
 *
 * @see NativeAdViewBinder
 */
class NativeAdView(
    context: Context,
    private val binder: NativeAdViewBinder
) : FrameLayout(context), ImpressionHandler {

    /* Fields */

    /**
     * Instance of the inflated view.
     */
    val mainView: View

    var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE

    internal var listener: ImpressionListener? = null

    /**
     * The minimum percentage the view size can be, and be considered
     * visible, in order to generate a valid impression.
     *
     * **Default:** 50%
     */
    override val impressionMinPercentageViewed = 50

    /**
     * The minimum amount of time the view must be visible to generate a valid
     * impression.
     *
     * **Default:** 1 second
     */
    override val impressionMinTimeViewed = 1000

    /**
     * Absolute number of pixels the view needs to show on screen. Not set
     * for this view.
     */
    override val impressionMinVisiblePx = null

    /**
     * Reset to false by recycle so the next ad can deliver its own impression.
     */
    override var isImpressionDelivered = false

    private val coroutineScope by lazy { MainScope() }

    val adChoicesContentView by lazy {
        binder.adChoicesContentViewId?.let { mainView.findViewById<ViewGroup>(it) }
    }

    /**
     * View that the advertiser name should be rendered into.
     */
    val advertiserTextView by lazy {
        binder.advertiserTextViewId?.let { mainView.findViewById<TextView>(it) }
    }

    /**
     * View that the body text should be rendered into.
     */
    val bodyTextView by lazy {
        binder.bodyTextViewId?.let { mainView.findViewById<TextView>(it) }
    }

    /**
     * View that the call to action should be rendered into.
     */
    val callToActionButton by lazy {
        binder.callToActionButtonId?.let { mainView.findViewById<Button>(it) }
    }

    /**
     * View that the ad headline should be rendered into.
     */
    val headlineTextView by lazy {
        binder.headlineTextViewId?.let { mainView.findViewById<TextView>(it) }
    }

    /**
     * View that the icon image should be rendered into.
     */
    val iconImageView by lazy {
        binder.iconImageViewId?.let { mainView.findViewById<ImageView>(it) }
    }

    val mediaContentView by lazy {
        binder.mediaContentViewId?.let { mainView.findViewById<ViewGroup>(it) }
    }

    val optionsContentView by lazy {
        binder.optionsContentViewId?.let { mainView.findViewById<ViewGroup>(it) }
    }

    /**
     * View that the price should be rendered into.
     */
    val priceTextView by lazy {
        binder.priceTextViewId?.let { mainView.findViewById<TextView>(it) }
    }

    val ratingContentView by lazy {
        binder.ratingContentViewId?.let { mainView.findViewById<ViewGroup>(it) }
    }

    /**
     * View that the store name should be rendered into.
     */
    val storeTextView by lazy {
        binder.storeTextViewId?.let { mainView.findViewById<TextView>(it) }
    }

    private val layoutInflater by lazy { LayoutInflater.from(context) }

    private var visibilityTracker: VisibilityTracker? = null

    /**
     * Only these views get their click listener cleared on recycle; media, price and store views
     * are not included.
     */
    val clickableViews: List<View>
        get() = listOfNotNull(
            advertiserTextView,
            bodyTextView,
            callToActionButton,
            headlineTextView,
            iconImageView
        )

    /**
     * The media is always the first child of the container because setView empties it before
     * adding one view.
     */
    val mediaView: View?
        get() = mediaContentView?.getChildAt(0)

    /* Initialization */

    init {
        // Inflated with attachToRoot = false so this view's layout params are applied but the view
        // is returned rather than attached; it is then added explicitly so mainView is always a
        // direct child until wrapView is called.
        mainView = layoutInflater.inflate(binder.layoutId, this, false)
        addView(mainView)
    }

    /* Methods */

    private fun buildMediaView(ad: NativeAd): View? {
        // Return directly if the ad is already providing one
        ad.mediaContent?.view?.let { return it }

        // Use the main image as fallback
        val mainImage = ad.images.firstOrNull() ?: return null

        // Fallback image uses imageScaleType as read at render time; changing it later does not
        // affect an existing view.
        return ImageView(context).also { imageView ->
            imageView.scaleType = imageScaleType
            setImage(imageView, mainImage)
        }
    }

    /**
     * Null rating gives a null view, which setView turns into a hidden container.
     */
    private fun buildRatingView(rating: Double?) = rating?.let {
        RatingBar(context, null, android.R.attr.ratingBarStyleSmall).apply {
            numStars = 5
            // Quarter-star steps over five stars, so for example a rating of 4.3 is shown as 4.25.
            stepSize = 0.25f
            this.rating = it.toFloat()
            // Display only; the user cannot change the rating.
            setIsIndicator(true)
        }
    }

    private fun loadImageAsync(imageView: ImageView, uri: Uri) =
        coroutineScope.launch {
            AdImageLoader.load(imageView, uri)
        }

    private fun setImage(imageView: ImageView, image: NativeAd.Image?) {
        if (image == null) {
            imageView.visibility = View.GONE
            return
        }

        val drawable = image.drawable

        // A ready drawable wins over the uri; if both are null the view is still shown, but empty.
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
        } else {
            image.uri?.let { loadImageAsync(imageView, it) }
        }

        imageView.visibility = View.VISIBLE
    }

    private fun setView(viewGroup: ViewGroup, block: () -> View?) {
        // First clean up the container
        viewGroup.removeAllViews()

        // Then get our custom view
        val view = block.invoke()

        if (view == null) {
            viewGroup.visibility = View.GONE
            return
        }

        // The view may come from the ad and still be attached elsewhere, such as a previous
        // container; addView would throw if it already had a parent.
        view.removeFromParent()

        // -1 is MATCH_PARENT for both width and height, so the child fills the container.
        viewGroup.addView(view, LayoutParams(-1, -1))
        viewGroup.visibility = View.VISIBLE
    }

    private fun startVisibilityTracker() {
        // Only one tracker at a time; recycle stops and clears it before a new render starts
        // another.
        if (visibilityTracker != null) return
        visibilityTracker = VisibilityTracker(context).apply {
            start(mainView, this@NativeAdView)
        }
    }

    private fun stopVisibilityTracker() {
        visibilityTracker?.stop()
        visibilityTracker = null
    }

    private fun unwrapView() {
        // Nothing to do when mainView is already a direct child; otherwise any wrapper added by
        // wrapView is dropped and mainView is reattached directly.
        if (mainView.parent == this) return

        removeAllViews()
        mainView.removeFromParent()
        addView(mainView)
    }

    private fun update(textView: TextView, text: String?) {
        // Blank text, such as whitespace only, hides the view the same as null.
        if (text.isNullOrBlank()) {
            textView.visibility = View.GONE
            return
        }

        textView.text = text
        textView.visibility = View.VISIBLE
    }

    /**
     * Cleans up this view so that it may be reused later when a new ad is
     * ready to be pushed.
     */
    fun recycle() {
        // Cancels only the children so the scope stays usable for later image loads; cancelling
        // the scope itself would stop every later launch from running.
        coroutineScope.coroutineContext.cancelChildren()
        clickableViews.forEach { it.setOnClickListener(null) }
        setOnClickListener(null)
        stopVisibilityTracker()
        isImpressionDelivered = false
        unwrapView()
    }

    /**
     * Registers a native ad markup into this view. This action automatically
     * links the individual components to the correct views.
     *
     * @param ad Ad to be bound to the view.
     */
    internal fun render(ad: NativeAd) {
        // Clears state left by any previous ad first: pending image loads, click listeners, the
        // tracker and the delivered flag. Without it a reused view could count an impression or a
        // click against the new ad.
        recycle()

        ad.adView = this

        // Always make sure the headline is present
        requireNotNull(headlineTextView).apply {
            visibility = View.VISIBLE
            text = ad.headline
        }

        // Bind the rest of the views

        advertiserTextView?.let { update(it, ad.advertiser) }
        bodyTextView?.let { update(it, ad.body) }
        callToActionButton?.let { update(it, ad.callToAction) }
        iconImageView?.let { setImage(it, ad.icon) }
        priceTextView?.let { update(it, ad.price) }
        storeTextView?.let { update(it, ad.store) }
        adChoicesContentView?.let { setView(it) { ad.adChoicesView } }
        mediaContentView?.let { setView(it) { buildMediaView(ad) } }
        optionsContentView?.let { setView(it) { ad.optionsView } }
        ratingContentView?.let { setView(it) { buildRatingView(ad.rating) } }

        // Make the whole container clickable if the ad allows it
        if (ad.isContainerClickable) {
            // Set only when allowed; recycle already cleared any earlier container listener, so
            // the container is not clickable otherwise.
            setOnClickListener { ad.performClick() }
        }

        // Register visibility tracker to detect impressions
        startVisibilityTracker()
    }

    /**
     * Wrap this view into another ViewGroup
     *
     * @param wrapper Wrapper view.
     */
    fun wrapView(wrapper: ViewGroup) {
        // mainView must leave this view before it can be added to the wrapper, which then becomes
        // the only child and fills this view.
        removeAllViews()
        mainView.removeFromParent()
        wrapper.addView(mainView)
        addView(wrapper, LayoutParams(-1, -1))
    }

    /* Callbacks */

    override fun onImpression(view: View) {
        listener?.onAdImpression()
    }

    /* Listener */

    interface ImpressionListener {
        fun onAdImpression()
    }
}
