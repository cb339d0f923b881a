/*
 * Serializable set of radio technologies a cell can report.
 */
package com.zenvovel.ads.cellular

import kotlinx.serialization.Serializable

@Serializable
internal enum class CellType { CDMA, GSM, LTE, NR, TDSCDMA, WCDMA }
