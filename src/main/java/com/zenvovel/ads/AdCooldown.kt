/*
 * Serializable cooldown settings whose nullable fields default to null when absent.
 */
package com.zenvovel.ads

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AdCooldown(
    val delay: Long? = null,
    val enabled: Boolean? = null
)
