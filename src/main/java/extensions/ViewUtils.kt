package extensions

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import app.ui.extensions.addOnTextChanged

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Checks the field with [isValid] on every change of its text, showing [errorMessage] under it
 * while the text is not valid.
 */
fun TextInputLayout.setupWithValidation(errorMessage: String, isValid: (String) -> Boolean) {
    // Nothing is attached when the layout has no EditText. The check runs only on changes, not
    // against the text already there.
    editText?.addOnTextChanged { text ->
        error = if (isValid(text.orEmpty())) null else errorMessage
    }
}
