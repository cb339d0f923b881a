/*
 * Checks the JSON forms of the ad models and a few helpers. Enums must encode to and decode from
 * their serial names, whose case varies by type, and AdCooldown falls back to its defaults for
 * absent fields. It also checks that CollapsiblePosition.fromValue needs an exact match, that the
 * NativeAdViewBinder builder puts each id in its own slot, and that optStringOrNull handles a
 * missing key.
 */
package com.zenvovel.ads

import com.zenvovel.ads.cellular.CellType
import com.zenvovel.ads.consent.models.ConsentSource
import com.zenvovel.ads.extensions.optStringOrNull
import com.zenvovel.ads.identifier.IdentifierType
import com.zenvovel.ads.natives.NativeAdViewBinder
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SerialModelsTest {

    /**
     * Checks both directions: the value encodes to exactly this text, and the text decodes back to
     * an equal value; the reified T picks the serializer at each call.
     */
    private inline fun <reified T> roundTrip(value: T, json: String) {
        assertEquals(json, Json.encodeToString(value))
        assertEquals(value, Json.decodeFromString<T>(json))
    }

    @Test
    fun modelsUseTheirSerialNames() {
        roundTrip(AdType.APP_OPEN, "\"app_open\"")
        roundTrip(AdContentRating.MA, "\"MA\"")
        roundTrip(CollapsiblePosition.TOP, "\"top\"")
        roundTrip(CellType.LTE, "\"LTE\"")
        roundTrip(ConsentSource.IAB, "\"iab\"")
        roundTrip(IdentifierType.GOOGLE_APP_SET, "\"googleAppSet\"")
        roundTrip(AdCooldown(delay = 30, enabled = true), "{\"delay\":30,\"enabled\":true}")
        // An empty object decodes to the no-argument AdCooldown, so both fields have defaults.
        assertEquals(AdCooldown(), Json.decodeFromString<AdCooldown>("{}"))
    }

    @Test
    fun collapsiblePositionFromValueMatchesExactly() {
        assertEquals(CollapsiblePosition.BOTTOM, CollapsiblePosition.fromValue("bottom"))
        // Matching is case-sensitive, and null gives null instead of an error.
        assertNull(CollapsiblePosition.fromValue("Bottom"))
        assertNull(CollapsiblePosition.fromValue(null))
    }

    @Test
    fun binderBuilderKeepsEachIdInItsSlot() {
        // Each setter gets a distinct id from 1 to 11, so a swapped slot shows in the comparison;
        // the layout id 100 is the constructor's eighth argument, between the media and options
        // ids.
        val binder = NativeAdViewBinder.Builder(100)
            .setAdChoicesContentViewId(1).setAdvertiserTextViewId(2).setBodyTextViewId(3)
            .setCallToActionButtonId(4).setHeadlineTextViewId(5).setIconImageViewId(6)
            .setMediaContentViewId(7).setOptionsContentViewId(8).setPriceTextViewId(9)
            .setRatingContentViewId(10).setStoreTextViewId(11).build()
        assertEquals(NativeAdViewBinder(1, 2, 3, 4, 5, 6, 7, 100, 8, 9, 10, 11), binder)
        assertEquals(100, binder.layoutId)
        // A builder given only a layout id leaves the optional ids null.
        assertNull(NativeAdViewBinder.Builder(1).build().storeTextViewId)
    }

    @Test
    fun optStringOrNullGivesNullForAMissingKey() {
        val json = JSONObject("{\"name\":\"ad\",\"count\":3}")
        assertEquals("ad", json.optStringOrNull("name"))
        // A number comes back as its text, 3 as "3"; only a missing key gives null.
        assertEquals("3", json.optStringOrNull("count"))
        assertNull(json.optStringOrNull("missing"))
    }
}
