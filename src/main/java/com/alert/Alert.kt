/*
 * Builds and shows a dialog from an AlertBuilder. It calls the builder's binding class by
 * reflection to inflate the content and wraps that content in an AlertBox on the resumed activity.
 * The visibility listener is told VISIBLE right after show and GONE when the dialog is dismissed.
 */
package com.alert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.activity.ParentActivity

object Alert {

    enum class Visibility { VISIBLE, GONE }

    /**
     * Shows an AlertBox on the activity in front, with the builder's binding class inflated as its
     * content through the binding's static inflate(LayoutInflater, ViewGroup, boolean).
     */
    @JvmStatic
    fun show(builder: AlertBuilder) {
        // Returns without showing anything when no activity has resumed yet or no binding class
        // was set.
        val act = ParentActivity.currentActivity ?: return
        val bindingClass = builder.bindingClass ?: return
        // The lookup needs the exact signature with a primitive boolean. A binding class without
        // this static method throws NoSuchMethodException here.
        val binding = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(act), null, false)!!
        val alertBox = AlertBox(act, binding)
        alertBox.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertBox.setContentView(bindingClass.getMethod("getRoot").invoke(binding) as View)
        alertBox.setCancelable(builder.isCancelable)
        alertBox.window?.setBackgroundDrawable(builder.backgroundDrawable)
        // Runs before show, so the callback can size the window or fill views through
        // viewDataBinding first.
        builder.instancePrepared?.invoke(alertBox)
        alertBox.setOnDismissListener { builder.visibilityListener?.invoke(Visibility.GONE, alertBox) }
        alertBox.show()
        builder.visibilityListener?.invoke(Visibility.VISIBLE, alertBox)
    }
}
