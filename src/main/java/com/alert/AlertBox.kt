/*
 * A Dialog that keeps its inflated binding object for callers and lets them size its window
 * directly.
 */
package com.alert

import android.app.Dialog
import android.content.Context

/** The dialog that Alert.show builds, holding the binding of its content. */
class AlertBox(context: Context, val viewDataBinding: Any) : Dialog(context) {

    fun setLayout(width: Int, height: Int) {
        window?.setLayout(width, height)
    }
}
