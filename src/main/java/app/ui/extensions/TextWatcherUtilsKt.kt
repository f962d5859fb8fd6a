package app.ui.extensions

import android.widget.EditText
import androidx.core.widget.doAfterTextChanged

/**
 * Hands the whole text to the listener after every change.
 */
fun EditText.addOnTextChanged(
    listener: (String?) -> Unit
) {
    doAfterTextChanged { listener(it?.toString()) }
}
