package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of [view] and its descendants, leaving out views that are not VISIBLE and what they hold. */
fun texts(view: View): List<String> = when {
    // A hidden group drops its whole subtree, even children that are themselves VISIBLE.
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView -> listOf(view.text.toString())
    else -> emptyList()
}
