/*
 * Keeps a static reference to the subclass instance that resumed most recently, so Alert and
 * LngUtils can reach the activity in front without being handed one.
 */
package com.activity

import android.app.Activity

/**
 * The app's base activity. It records the activity in front, which Alert shows its dialogs on and
 * LngUtils reads its labels from.
 */
open class ParentActivity : Activity() {

    override fun onResume() {
        super.onResume()
        currentActivity = this
    }

    companion object {
        @JvmStatic
        var currentActivity: ParentActivity? = null
            private set
    }
}
