/*
 * Serializable kinds of device or app identifier, each written under the lowercase or camelCase
 * name shown.
 */
package com.zenvovel.ads.identifier

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class IdentifierType {

    @SerialName("amazon")
    AMAZON,

    @SerialName("google")
    GOOGLE,

    @SerialName("googleAppSet")
    GOOGLE_APP_SET,

    @SerialName("huawei")
    HUAWEI

}
