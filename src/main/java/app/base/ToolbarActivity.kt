/*
 * Activity base that sets up the toolbar found by R.id.toolbar on each resume. When navigation is
 * enabled, it sets the icon, the content description and a click handler that finishes the
 * activity. Subclasses override the open properties to change or disable this. The title setters
 * do nothing if the layout has no toolbar.
 */
package app.base

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.talvalor.protect.R

abstract class ToolbarActivity : AppCompatActivity() {

    protected open val isNavigationEnabled = true
    protected open val navigationIconRes = R.drawable.navigationIcon
    protected open val navigationDescriptionRes = R.string.navigationDescription

    override fun onResume() {
        super.onResume()
        if (isNavigationEnabled) {
            toolbar?.setNavigationIcon(navigationIconRes)
            toolbar?.setNavigationOnClickListener(::onNavigationClick)
            toolbar?.setNavigationContentDescription(getString(navigationDescriptionRes))
        }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    protected val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    fun setToolbarTitleRes(@StringRes resId: Int) {
        setToolbarTitle(getString(resId))
    }

    fun setToolbarTitle(title: String) {
        toolbar?.setTitle(title)
    }
}
