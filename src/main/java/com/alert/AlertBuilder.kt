/*
 * Holds the settings that Alert.show reads. Every setter returns the same builder so calls chain,
 * starting from get().
 */
package com.alert

import android.graphics.drawable.Drawable

/** What Alert.show builds: the content's binding class, the background and the callbacks. */
class AlertBuilder private constructor() {

    /**
     * Defaults to true, so the dialog can be cancelled unless cancelable(false) is called.
     */
    internal var isCancelable = true
    /**
     * Stays null until withViewDataBinding is called, and while it is null Alert.show shows
     * nothing.
     */
    internal var bindingClass: Class<*>? = null
    internal var instancePrepared: ((AlertBox) -> Unit)? = null
    internal var backgroundDrawable: Drawable? = null
    internal var visibilityListener: ((Alert.Visibility, AlertBox?) -> Unit)? = null

    fun cancelable(cancelable: Boolean) = apply { isCancelable = cancelable }

    fun <T> withViewDataBinding(bindingClass: Class<T>) = apply { this.bindingClass = bindingClass }

    fun onInstancePrepared(listener: (AlertBox) -> Unit) = apply { instancePrepared = listener }

    fun withBackgroundDrawable(drawable: Drawable?) = apply { backgroundDrawable = drawable }

    fun onVisibility(listener: (Alert.Visibility, AlertBox?) -> Unit) = apply { visibilityListener = listener }

    companion object {
        @JvmStatic
        fun get() = AlertBuilder()
    }
}
