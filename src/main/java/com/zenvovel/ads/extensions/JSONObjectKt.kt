/*
 * Returns the named string, or null where getString would throw.
 */
@file:JvmName("JSONObjectKt")

package com.zenvovel.ads.extensions

import org.json.JSONObject

internal fun JSONObject.optStringOrNull(name: String) =
    runCatching { getString(name) }.getOrNull()
