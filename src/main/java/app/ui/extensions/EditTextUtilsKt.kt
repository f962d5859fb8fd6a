/*
 * Replaces an EditText's contents and leaves the cursor at the end.
 */
package app.ui.extensions

import android.widget.EditText

fun EditText.replaceText(
    source: CharSequence?
) {
    text.clear()
    append(source)
    setSelection(length())
}
