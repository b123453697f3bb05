/*
 * Binding for the filter dialog layout that also has a subtitle. inflate builds the view tree and
 * keeps the title, subtitle, close icon, empty text, list and search box. It offers the reflective
 * inflate signature that Alert.show calls.
 */
package com.taxiremmo.kiosk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taxiremmo.kiosk.R

/** View binding of res/layout/dialog_img_filter.xml, written by hand as the binding generator would. */
class DialogImgFilterBinding private constructor(
    val root: LinearLayout,
    val TitleTxt: TextView,
    val closeImg: ImageView,
    val emptyTxt: TextView,
    val mRecyclerView: RecyclerView,
    val searchEditTxt: EditText,
    val subTitleTxt: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogImgFilterBinding {
            // Inflates without attaching so the root itself comes back, then attaches it on
            // request. The layout root must be a LinearLayout or the cast throws.
            val root = inflater.inflate(R.layout.dialog_img_filter, parent, false) as LinearLayout
            // A null parent leaves the root detached whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return DialogImgFilterBinding(
                root, root.findViewById(R.id.TitleTxt), root.findViewById(R.id.closeImg), root.findViewById(R.id.emptyTxt),
                root.findViewById(R.id.mRecyclerView), root.findViewById(R.id.searchEditTxt), root.findViewById(R.id.subTitleTxt)
            )
        }
    }
}
