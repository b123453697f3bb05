/*
 * Maps two style names to the platform's default regular and bold typefaces.
 */
package com.fontanalyzer

import android.graphics.Typeface

class SystemFont {

    enum class FontStyle(val font: Typeface) {
        REGULAR(Typeface.DEFAULT),
        BOLD(Typeface.DEFAULT_BOLD)
    }
}
