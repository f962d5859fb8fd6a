package com.talvalor.ui.info

import android.webkit.WebView
import com.google.android.material.tabs.TabLayout
import com.talvalor.protect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoActivityTest {
    @Test
    fun termsOpenFirstAndTheOtherTabLoadsThePrivacyPage() {
        Robolectric.buildActivity(InfoActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val webView = activity.findViewById<WebView>(R.id.webView)
            assertEquals("https://www.provider.example/legal", shadowOf(webView).lastLoadedUrl)

            activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()

            assertEquals("https://www.provider.example/legal/privacy.aspx", shadowOf(webView).lastLoadedUrl)
        }
    }
}
