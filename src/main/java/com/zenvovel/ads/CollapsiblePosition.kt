/*
 * Top or bottom placement whose string value matches its serial name.
 */
package com.zenvovel.ads

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class CollapsiblePosition(val value: String) {
    @SerialName("bottom")
    BOTTOM("bottom"),

    @SerialName("top")
    TOP("top");

    companion object {
        /**
         * Exact, case-sensitive match; null or unknown input, such as "Bottom", yields null.
         */
        fun fromValue(value: String?): CollapsiblePosition? =
            CollapsiblePosition.entries.firstOrNull { it.value == value }
    }
}
