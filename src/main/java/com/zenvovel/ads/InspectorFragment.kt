/*
 * Builds the inspector screen in code. For each section from GoogleMediationInfo, it adds a bold
 * title line, then one line for each row's name and one for its value. All of these are stacked in
 * a vertical list that scrolls.
 */
package com.zenvovel.ads

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Shows each section of the inspector's info: its title, then each row's name and value.
 */
class InspectorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Sections are read once, when the view is created; a section with no rows adds only its
        // title.
        GoogleMediationInfo.getSections(context).forEach { section ->
            list.addView(TextView(context).apply {
                text = section.title
                setTypeface(typeface, Typeface.BOLD)
            })
            section.rows.forEach { row ->
                list.addView(TextView(context).apply { text = row.name })
                list.addView(TextView(context).apply { text = row.value })
            }
        }
        // A ScrollView takes a single child, so the whole list is wrapped; one section with one
        // row, for example, gives three TextViews in it.
        return ScrollView(context).apply { addView(list) }
    }
}
