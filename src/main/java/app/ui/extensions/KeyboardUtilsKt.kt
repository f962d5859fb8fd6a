/*
 * Shows and hides the soft keyboard and sets accessibility importance. Showing focuses the view
 * first, defers until the window has focus if needed, and then posts the request to the view's
 * message queue.
 */
package app.ui.extensions

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

fun View.requestFocusAndShowKeyboard() {
    val view = this
    view.requestFocus()
    if (hasWindowFocus()) {
        showTheKeyboardNow(view)
    } else {
        // Without window focus, a one-shot listener waits for focus to arrive, shows the keyboard,
        // then removes itself; focus-loss events leave it registered.
        viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow(view)
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

private fun showTheKeyboardNow(
    view: View
) {
    // Skips the request if the view lost focus before this ran, so the keyboard never opens for an
    // unfocused view.
    if (view.isFocused) {
        view.post { forceShowKeyboard(view) }
    }
}

private fun forceShowKeyboard(
    view: View
) {
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hide the keyboard regardless of how it was shown.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setAccessibilityImportant(isImportant: Boolean) {
    importantForAccessibility = if (isImportant) {
        View.IMPORTANT_FOR_ACCESSIBILITY_YES
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
