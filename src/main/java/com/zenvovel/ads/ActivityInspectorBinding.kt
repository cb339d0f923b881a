/*
 * Inflates the activity_inspector layout with no parent and keeps its root LinearLayout together
 * with the toolbar and container found inside it, so callers reach these views as fields.
 */
package com.zenvovel.ads

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.zenvovel.ads.core.R

/**
 * View binding for layout activity_inspector.
 */
class ActivityInspectorBinding private constructor(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val container: FrameLayout
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityInspectorBinding {
            // A null parent with attachToRoot false returns the layout's own root, so the cast
            // holds only while that root is a LinearLayout.
            val root = inflater.inflate(R.layout.activity_inspector, null, false) as LinearLayout
            return ActivityInspectorBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.container))
        }
    }
}
