package com.zenvovel.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus

/**
 * Info source that summarizes detected Google mediation adapters.
 */
object GoogleMediationInfo : InfoSource {
    override fun getSections(context: Context): List<InfoSection> =
        listOf(InfoSection(buildRows(), "Google mediation adapters"))

    /** Count of reported adapters. */
    fun countAdapters(context: Context): Int = getAdapterStatuses().size

    private fun getInitializationStatus(): InitializationStatus? =
        // The status call may throw; any failure is treated as no status.
        runCatching { MobileAds.getInitializationStatus() }.getOrNull()

    private fun getAdapterStatuses(): Map<String, AdapterStatus> =
        getInitializationStatus()?.adapterStatusMap ?: emptyMap()

    /**
     * With latency 120 and empty description, the status reads "READY · 120ms"; a description adds
     * " · " and its text.
     */
    private fun AdapterStatus.toRow(adapterName: String): AdInfo.Row {
        // Surface initialization state plus latency, appending description only when present.
        val base = "${initializationState.name} · ${latency}ms"
        val detail = description?.takeIf { it.isNotEmpty() }
        val status = detail?.let { "$base · $it" } ?: base
        return AdInfo.Row(adapterName, status)
    }

    /**
     * Always returns at least one row, so the section is never empty.
     */
    private fun buildRows(): List<AdInfo.Row> {
        val rows = mutableListOf<AdInfo.Row>()
        val statuses = getAdapterStatuses()
        if (statuses.isEmpty()) {
            // An empty map covers both no adapters and a failed or missing status lookup.
            rows.add(AdInfo.Row("Adapters", "None / Google Mobile Ads not initialized"))
        } else {
            // Rows are ordered by adapter name.
            statuses.toSortedMap().forEach { (name, status) -> rows.add(status.toRow(name)) }
        }
        return rows
    }
}
