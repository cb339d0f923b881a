/*
 * Four serializable content rating levels, kept from shrinking by @Keep.
 */
package com.zenvovel.ads

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class AdContentRating {
    G,
    MA,
    PG,
    T,
}
