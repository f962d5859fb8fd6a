/*
 * Inflates the app's layouts under its theme and checks two things: that each binding finds its
 * views, and that the main layout holds the ids and menu items its screens look up. Binding
 * inflate and bind throw when a required view is missing, so merely reaching each assertion is
 * most of the check.
 */
package binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.talvalor.protect.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every layout a screen inflates has the views its binding or screen looks up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {
    /**
     * Themed with AppTheme so that the theme attributes the layouts refer to resolve when
     * inflated.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun screenLayoutsInflateThroughTheirBindings() {
        // The parent only lends layout parameters; nothing is attached to it.
        val parent = FrameLayout(context)
        // The cast fails unless the multi-account layout's root is a RecyclerView. The
        // lock-required layout only has to inflate.
        listOf<(LayoutInflater) -> Any>(
            ProgressLayoutBinding::inflate, ProgressButtonBinding::inflate, ScannerBinding::inflate,
            InputFormBinding::inflate, ItemDetailBinding::inflate, WebTabsBinding::inflate,
            ConstraintGroupBinding::inflate,
            { CountdownLayoutBinding.bind(it.inflate(R.layout.countdown_layout, parent, false)) },
            { it.inflate(R.layout.fragment_multi_account, parent, false) as RecyclerView },
            { it.inflate(R.layout.fragment_lock_required, parent, false) },
        ).forEach { assertNotNull(it(inflater)) }
    }

    @Test
    fun mainLayoutHasTheDrawerAndMenusTheScreensUse() {
        val main = inflater.inflate(R.layout.activity_main, null)
        listOf(R.id.drawer_layout, R.id.coordinator, R.id.toolbar, R.id.content_frame, R.id.fab_troubleshoot, R.id.version)
            .forEach { assertNotNull(main.findViewById(it)) }
        val nav = main.findViewById<NavigationView>(R.id.nav_view)
        // The drawer's header is child 0 of the navigation view and must carry the credential id
        // text.
        assertNotNull(nav.getHeaderView(0).findViewById<TextView>(R.id.tv_credential_id))
        assertMenu(nav.menu, R.id.nav_settings, R.id.nav_rsa_device_settings)
        // PopupMenu serves only to get a Menu into which each menu resource can be inflated.
        assertMenu(PopupMenu(context, main).apply { inflate(R.menu.multi_account) }.menu, R.id.action_edit, R.id.action_delete)
        assertMenu(PopupMenu(context, main).apply { inflate(R.menu.edit_menu) }.menu, R.id.action_delete)
    }

    private fun assertMenu(menu: Menu, vararg ids: Int) = ids.forEach { assertNotNull(menu.findItem(it)) }
}
