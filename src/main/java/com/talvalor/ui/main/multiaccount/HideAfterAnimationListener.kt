/*
 * Hides a view once the animation it listens to ends, keeping its layout space; with a null view
 * nothing happens.
 */
package com.talvalor.ui.main.multiaccount

import android.view.View
import android.view.animation.Animation

class HideAfterAnimationListener(private val view: View?) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        view?.visibility = View.INVISIBLE
    }
    override fun onAnimationRepeat(animation: Animation?) {}
}
