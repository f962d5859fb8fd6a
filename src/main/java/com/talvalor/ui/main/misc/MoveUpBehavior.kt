/*
 * Lifts the child view above a snackbar in a CoordinatorLayout. It depends only on SnackbarLayout
 * views and shifts its own translationY as the snackbar moves. When the snackbar is removed, it
 * animates back to 0.
 */
package com.talvalor.ui.main.misc

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar

/**
 * A [CoordinatorLayout.Behavior] that keeps the child view positioned above the snackbar.
 */
class MoveUpBehavior : CoordinatorLayout.Behavior<View> {
    constructor() : super()

    /**
     * The (Context, AttributeSet) constructor lets the behavior be inflated from layout XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean = dependency is Snackbar.SnackbarLayout

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // With a snackbar of height 144 fully off screen (translationY 144), the result is 0.
        // Fully shown (translationY 0), it is -144, lifting the child by the full height. min
        // stops the child from moving down.
        child.translationY = Math.min(0f, dependency.translationY - dependency.height)
        return true
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        ViewCompat.animate(child).translationY(0f).start()
    }
}
