/*
 * Resolves a label key to the string resource of the same name in the front activity's package,
 * and falls back to the key itself.
 */
package com.session.utils

import com.activity.ParentActivity

object LngUtils {

    /** The label stored under key: the string resource of that name, or the key when there is none. */
    @JvmStatic
    fun getLblVal(key: String): String {
        val act = ParentActivity.currentActivity ?: return key
        val id = act.resources.getIdentifier(key, "string", act.packageName)
        return if (id == 0) key else act.getString(id)
    }
}
