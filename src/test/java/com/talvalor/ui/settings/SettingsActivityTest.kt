/*
 * Opens the main screen's navigation drawer items and checks the screens they start.
 * openFromDrawer builds MainActivity, triggers a menu item, and returns the intent it starts for
 * the test to build. The settings test types a server address, reads it back in a new
 * SettingsActivity, and registers a code by deep link to show that the address is used. The info
 * test checks which page the web view loads for each tab.
 */
package com.talvalor.ui.settings

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.talvalor.protect.R
import com.talvalor.ui.info.InfoActivity
import com.talvalor.ui.main.MainActivity
import com.talvalor.ui.routing.RoutingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AccountServer
import testing.runUntil

/** The drawer's two items, from the main screen: Settings (the server address) and Info (terms, privacy). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule
    val server = AccountServer("11-1111111=ann@acme")

    private val app = RuntimeEnvironment.getApplication()

    private fun openFromDrawer(item: Int): Intent {
        // MainActivity is built straight from its intent, without a deep link or registered
        // account.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, null)).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        // Fails with a null pointer if no activity starts within 10 s.
        return runUntil { shadowOf(app).nextStartedActivity }!!
    }

    @Test
    fun serverAddressTypedInSettingsIsKeptAndTakesTheNextRegistration() {
        val settings = openFromDrawer(R.id.nav_settings)
        assertEquals(SettingsActivity::class.java.name, settings.component!!.className)
        // use closes the first controller when the block ends, so the second read comes from a new
        // activity.
        Robolectric.buildActivity(SettingsActivity::class.java, settings).setup().use {
            it.get().findViewById<EditText>(R.id.host_override).setText(server.url)
        }
        // A new SettingsActivity showing the typed address means the value was stored, not just
        // kept in the first screen.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use {
            assertEquals(server.url, it.get().findViewById<EditText>(R.id.host_override).text.toString())
        }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://protect.acme.example?code=11-1111111"))
        Robolectric.buildActivity(RoutingActivity::class.java, link).setup()
        // hostOverride is never set directly in this test, so a registration reaching the server
        // shows that the typed address was used.
        runUntil { shadowOf(app).nextStartedActivity }
        assertTrue(server.stateFile.readText().contains("\"ann\""))
    }

    @Test
    fun infoFromTheDrawerLoadsTermsThenPrivacyOnTheOtherTab() {
        val info = openFromDrawer(R.id.nav_rsa_device_settings)
        Robolectric.buildActivity(InfoActivity::class.java, info).setup().use { controller ->
            val webView = controller.get().findViewById<WebView>(R.id.webView)
            assertEquals("https://www.provider.example/legal", shadowOf(webView).lastLoadedUrl)
            // Tab index 1 is the second tab, which swaps the web view to the privacy page.
            controller.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            assertEquals("https://www.provider.example/legal/privacy.aspx", shadowOf(webView).lastLoadedUrl)
        }
    }
}
