/*
 * Registers a callback that runs the given action on every dismissal, whatever the dismiss event,
 * and returns the same snackbar for chaining.
 */
package app.ui.extensions

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

fun Snackbar.addDismissAction(
    action: () -> Unit
) = apply {
    addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            action()
        }
    })
}
