package com.zenvovel.ads.natives

/**
 * Binder for native ads.
 * @param layoutId The layout resource ID for the native ad view.
 * @property adChoicesContentViewId The ID for the view holding the ad choices content view.
 * @property advertiserTextViewId The ID for the view holding the advertiser text view.
 * @property bodyTextViewId The ID for the view holding the body text view.
 * @property callToActionButtonId The ID for the view holding the call to action button.
 * @property headlineTextViewId The ID for the view holding the headline text view.
 * @property iconImageViewId The ID for the view holding the icon image view.
 * @property mediaContentViewId The ID for the view holding the media content view.
 * @property optionsContentViewId The ID for the view holding the options content view.
 * @property priceTextViewId The ID for the view holding the price text view.
 * @property ratingContentViewId The ID for the view holding the rating content view.
 * @property storeTextViewId The ID for the view holding the store text view.
 */
data class NativeAdViewBinder(
    val adChoicesContentViewId: Int?,
    val advertiserTextViewId: Int?,
    val bodyTextViewId: Int?,
    val callToActionButtonId: Int?,
    val headlineTextViewId: Int?,
    val iconImageViewId: Int?,
    val mediaContentViewId: Int?,
    val layoutId: Int,
    val optionsContentViewId: Int?,
    val priceTextViewId: Int?,
    val ratingContentViewId: Int?,
    val storeTextViewId: Int?
) {
    /**
     * Builder for creating a [NativeAdViewBinder] instance.
     * @param layoutId The layout resource ID for the native ad view.
     * @property adChoicesContentViewId The ID for the view holding the ad choices content view.
     * @property advertiserTextViewId The ID for the view holding the advertiser text view.
     * @property bodyTextViewId The ID for the view holding the body text view.
     * @property callToActionButtonId The ID for the view holding the call to action button.
     * @property headlineTextViewId The ID for the view holding the headline text view.
     * @property iconImageViewId The ID for the view holding the icon image view.
     * @property mediaContentViewId The ID for the view holding the media content view.
     * @property optionsContentViewId The ID for the view holding the options content view.
     * @property priceTextViewId The ID for the view holding the price text view.
     * @property ratingContentViewId The ID for the view holding the rating content view.
     * @property storeTextViewId The ID for the view holding the store text view.
     */
    class Builder(
        private val layoutId: Int,
    ) {
        /**
         * Every ID starts as null, meaning the slot is unset, and build() passes that null through
         * unchanged. These fields are public vars, so callers can assign them directly, and that
         * is the only way to clear one back to null because the setters take a non-null Int.
         */
        var adChoicesContentViewId: Int? = null
        /**
         * Defaults to null. build() passes arguments by position, so keep this list in step with
         * the constructor's order.
         */
        var advertiserTextViewId: Int? = null
        /**
         * Unset until setBodyTextViewId is called. The value is read again on every build() call.
         */
        var bodyTextViewId: Int? = null
        /**
         * Unset until setCallToActionButtonId is called.
         */
        var callToActionButtonId: Int? = null
        /**
         * Unset until setHeadlineTextViewId is called.
         */
        var headlineTextViewId: Int? = null
        /**
         * Unset until setIconImageViewId is called.
         */
        var iconImageViewId: Int? = null
        /**
         * This is the last ID before layoutId in the constructor, so build() must pass layoutId
         * right after it.
         */
        var mediaContentViewId: Int? = null
        /**
         * This is the first ID after layoutId in the constructor. Swapping it with layoutId in
         * build() would still compile but would bind the wrong IDs.
         */
        var optionsContentViewId: Int? = null
        /**
         * Unset until setPriceTextViewId is called.
         */
        var priceTextViewId: Int? = null
        /**
         * Unset until setRatingContentViewId is called.
         */
        var ratingContentViewId: Int? = null
        /**
         * Unset until setStoreTextViewId is called.
         */
        var storeTextViewId: Int? = null

        /**
         * Sets the ad choices content view ID.
         * @param viewId The ID of the view to be used as ad choices content.
         * @return The builder instance for chaining.
         */
        fun setAdChoicesContentViewId(viewId: Int) = apply {
            // Each setter returns this builder through apply, so calls can be chained. Calling a
            // setter again overwrites the earlier value.
            adChoicesContentViewId = viewId
        }

        /**
         * Sets the advertiser text view ID.
         * @param viewId The ID of the view to be used as advertiser text.
         * @return The builder instance for chaining.
         */
        fun setAdvertiserTextViewId(viewId: Int) = apply {
            // Nothing checks that this ID differs from the others, so two slots may name the same
            // view.
            advertiserTextViewId = viewId
        }

        /**
         * Sets the body text view ID.
         * @param viewId The ID of the view to be used as body text.
         * @return The builder instance for chaining.
         */
        fun setBodyTextViewId(viewId: Int) = apply {
            // Any Int is accepted here, including zero or negative values. No check is made that
            // the ID exists in the layout.
            bodyTextViewId = viewId
        }

        /**
         * Sets the call to action button ID.
         * @param viewId The ID of the view to be used as a call to action button.
         * @return The builder instance for chaining.
         */
        fun setCallToActionButtonId(viewId: Int) = apply {
            // Setting a value after build() does not change binders already built. Each build()
            // copies the current values into a new instance.
            callToActionButtonId = viewId
        }

        /**
         * Sets the headline text view ID.
         * @param viewId The ID of the view to be used as headline text.
         * @return The builder instance for chaining.
         */
        fun setHeadlineTextViewId(viewId: Int) = apply {
            // Overwrites any earlier value, including one assigned directly to the property.
            headlineTextViewId = viewId
        }

        /**
         * Sets the icon image view ID.
         * @param viewId The ID of the view to be used as an icon image.
         * @return The builder instance for chaining.
         */
        fun setIconImageViewId(viewId: Int) = apply {
            // Chaining returns this same builder, not a copy.
            iconImageViewId = viewId
        }

        /**
         * Sets the media content view ID.
         * @param viewId The ID of the view to be used as media content.
         * @return The builder instance for chaining.
         */
        fun setMediaContentViewId(viewId: Int) = apply {
            // A later build() picks up this value, so a single builder can produce several
            // binders.
            mediaContentViewId = viewId
        }

        /*
         * Sets the options content view ID.
         * @param viewId The ID of the view to be used as options content.
         * @return The builder instance for chaining.
         */
        fun setOptionsContentViewId(viewId: Int) = apply {
            // Overwrites any earlier value for this slot.
            optionsContentViewId = viewId
        }

        /**
         * Sets the price text view ID.
         * @param viewId The ID of the view to be used as price text.
         * @return The builder instance for chaining.
         */
        fun setPriceTextViewId(viewId: Int) = apply {
            // No validation is applied to the ID.
            priceTextViewId = viewId
        }

        /**
         * Sets the rating content view ID.
         * @param viewId The ID of the view to be used as rating content.
         * @return The builder instance for chaining.
         */
        fun setRatingContentViewId(viewId: Int) = apply {
            // No validation is applied to the ID.
            ratingContentViewId = viewId
        }

        /**
         * Sets the store text view ID.
         * @param viewId The ID of the view to be used as store text.
         * @return The builder instance for chaining.
         */
        fun setStoreTextViewId(viewId: Int) = apply {
            // No validation is applied to the ID.
            storeTextViewId = viewId
        }

        /**
         * Builds the [NativeAdViewBinder] instance with the specified layout ID and configurations.
         * @return A new instance of [NativeAdViewBinder].
         */
        fun build() = NativeAdViewBinder(
            adChoicesContentViewId,
            advertiserTextViewId,
            bodyTextViewId,
            callToActionButtonId,
            headlineTextViewId,
            iconImageViewId,
            mediaContentViewId,
            layoutId,
            optionsContentViewId,
            priceTextViewId,
            ratingContentViewId,
            storeTextViewId
        )
    }
}
