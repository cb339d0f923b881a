package com.zenvovel.ads

import android.content.Context

/**
 * The inspector's info as plain text, for sharing.
 */
object AppInfoProvider {
    /**
     * Sections are split by a blank line, each row on its own "name: value" line, e.g. "Google
     * mediation adapters\nAdapters: None / Google Mobile Ads not initialized".
     */
    fun getInfo(context: Context): String =
        GoogleMediationInfo.getSections(context).joinToString("\n\n") { section ->
            section.title + section.rows.joinToString("") { "\n${it.name}: ${it.value}" }
        }
}
