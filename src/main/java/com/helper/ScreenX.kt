/*
 * Reads the device screen width from system resources, without needing an activity.
 */
package com.helper

import android.content.res.Resources

object ScreenX {

    /** The screen width in pixels. */
    @JvmStatic
    fun getWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
