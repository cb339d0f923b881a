package com.zenvovel.ads

import android.content.Context

/**
 * A source of inspector info, shown as sections of rows.
 */
interface InfoSource {
    fun getSections(context: Context): List<InfoSection>
}

/**
 * Shown title first, then rows in list order; empty rows leave only the title.
 */
data class InfoSection(val rows: List<AdInfo.Row>, val title: String)

object AdInfo {
    /** One named value of a section. */
    data class Row(val name: String, val value: String)
}
