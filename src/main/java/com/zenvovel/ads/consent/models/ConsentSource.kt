/*
 * Serializable origin of a consent value, written as cmp, external or iab.
 */
package com.zenvovel.ads.consent.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConsentSource {
    @SerialName("cmp")
    CMP,
    @SerialName("external")
    EXTERNAL,
    @SerialName("iab")
    IAB
}
