/*
 * Kotlin extension helpers: one attaches an animator listener that reacts only to the end event,
 * the other scales a dp elevation to pixels and sets a drop shadow on a Paint.
 */
package com.dx.dxloadingbutton.lib

import android.animation.Animator
import android.content.Context
import android.graphics.Paint

/**
 * Runs [action] when the animation ends.
 */
internal inline fun Animator.addOnAnimationEnd(crossinline action: (animation: Animator) -> Unit) =
  addListener(object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    // This also fires after a cancel, because Android calls onAnimationEnd after
    // onAnimationCancel.
    override fun onAnimationEnd(animation: Animator) = action(animation)

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
  })

/**
 * Sets the shadow of a Paint
 *
 * @param context [Context] being used.
 * @param elevation shadow depth.
 */
internal inline fun Paint.applyShadow(context: Context, elevation: Int) {
  val scale = context.resources.displayMetrics.density
  // For example, elevation 4 at density 2 gives a blur radius of 8px and an offset of 4px
  // downward.
  setShadowLayer(elevation * scale, 0f, 2 * scale, 0x1f000000)
}
