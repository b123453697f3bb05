/*
 * Binding for a plain list row: inflate builds the row and keeps its check icon and title text.
 */
package com.taxiremmo.kiosk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taxiremmo.kiosk.R

/** View binding of res/layout/item_list_design.xml, written by hand as the binding generator would. */
class ItemListDesignBinding private constructor(
    val root: LinearLayout,
    val imgCheck: ImageView,
    val mainArea: LinearLayout,
    val rowTitleTxtView: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListDesignBinding {
            // Inflates detached, attaches only on request, and expects a LinearLayout root.
            val root = inflater.inflate(R.layout.item_list_design, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            // The root is passed again as mainArea, so mainArea always covers the whole row.
            return ItemListDesignBinding(root, root.findViewById(R.id.imgCheck), root, root.findViewById(R.id.rowTitleTxtView))
        }
    }
}
