/*
 * Binding for one list row that has a code circle. inflate builds the row and keeps the circle
 * area and its text, the check icon, the progress spinner and the title, so an adapter can restyle
 * a row without looking views up again.
 */
package com.taxiremmo.kiosk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.taxiremmo.kiosk.R

/** View binding of res/layout/item_image_list_design.xml, written by hand as the binding generator would. */
class ItemImageListDesignBinding private constructor(
    val root: LinearLayout,
    val codeArea: FrameLayout,
    val codeTxt: TextView,
    val imgCheck: ImageView,
    val mainArea: LinearLayout,
    val progress: ProgressBar,
    val rowTitleTxtView: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemImageListDesignBinding {
            // Inflates detached so the root is returned, then attaches it if asked. The root must
            // be a LinearLayout.
            val root = inflater.inflate(R.layout.item_image_list_design, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            // mainArea is the root itself rather than a separate child found by id, so anything
            // set on mainArea applies to the whole row.
            return ItemImageListDesignBinding(
                root, root.findViewById(R.id.codeArea), root.findViewById(R.id.codeTxt), root.findViewById(R.id.imgCheck),
                root, root.findViewById(R.id.progress), root.findViewById(R.id.rowTitleTxtView)
            )
        }
    }
}
