/*
 * Activity helpers: load a drawable or fail, mark the window secure against screenshots and
 * capture, and set a binding's root as content.
 */
package app.ui.extensions

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding

fun Activity.requireDrawable(resourceId: Int): Drawable {
    // Throws with the id instead of returning null when AppCompatResources finds nothing.
    return AppCompatResources.getDrawable(this, resourceId)
        ?: throw IllegalArgumentException("resourceId $resourceId not found")
}

fun Activity.setSecure() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

fun AppCompatActivity.setContentViewBinding(binding: ViewBinding) {
    setContentView(binding.root)
}
