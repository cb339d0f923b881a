/*
 * Describes a device as a record that kotlinx.serialization can encode to and decode from fixed
 * keys.
 */
package com.zenvovel.ads

import com.zenvovel.ads.device.DeviceType
import com.zenvovel.ads.device.ScreenOrientation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenvovel.ads.api.submodels.Device")
data class Device(

    @SerialName("brand") 
    val brand: String?,

    @SerialName("country")
    val country: String?,

    @SerialName("device") 
    val device: String?,

    @SerialName("emulator")
    val emulator: Boolean,

    @SerialName("language")
    val language: String?,

    @SerialName("locale")
    val locale: String?,

    @SerialName("model")
    val model: String?,

    @SerialName("orientation")
    val orientation: ScreenOrientation?,

    @SerialName("os")
    val os: String,

    @SerialName("osRelease")
    val osRelease: String?,

    @SerialName("osVersion")
    val osVersion: Int?,

    @SerialName("screen")
    val screen: Screen?,

    @SerialName("timezone")
    val timezone: String?,

    @SerialName("type")
    val type: DeviceType,

    @SerialName("userAgent")
    val userAgent: String?
)
