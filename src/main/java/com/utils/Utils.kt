/*
 * Treats null, empty and whitespace-only text alike as missing.
 */
package com.utils

object Utils {

    /** True when the text is not null and not blank. */
    @JvmStatic
    fun checkText(text: String?): Boolean = !text.isNullOrBlank()
}
