/*
 * Shows two web pages in a single WebView and switches between them with a two-tab bar. Selecting
 * a tab logs an analytics event and loads that tab's page. The tab listener is attached before the
 * tabs are added, so adding the first tab as selected loads the terms page when the screen opens.
 * The custom WebViewClient loads every followed link inside the same WebView.
 */
package com.talvalor.ui.info

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import binding.WebTabsBinding
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import com.talvalor.protect.R
import app.ui.extensions.setContentViewBinding
import util.AnalyticsLogger

@AndroidEntryPoint
class InfoActivity : HiltInfoActivity() {

    /**
     * Inflated on first access, which happens in onCreate; NONE skips locking because the view
     * binding is only touched from this activity's UI callbacks.
     */
    private val binding: WebTabsBinding by lazy(LazyThreadSafetyMode.NONE) {
        BindingInflater(this).invoke()
    }

    class InfoWebViewClient : WebViewClient() {

        /**
         * Returning true tells the WebView not to handle the URL itself, and loading it explicitly
         * keeps the navigation in this view; a null URL loads nothing.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) view?.loadUrl(url)
            return true
        }
    }

    private class BindingInflater(private val activity: AppCompatActivity) : Function0<WebTabsBinding> {

        override fun invoke(): WebTabsBinding {
            return WebTabsBinding.inflate(activity.layoutInflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentViewBinding(binding)

        setToolbarTitleRes(R.string.settings_info_toolbar_title)
        // The INFO event is logged only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.INFO)
        }
        binding.tabLayout.apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Positions follow the order the tabs are added: 0 is terms and 1 is privacy.
                    // A null tab or any other position does nothing.
                    when (tab?.position) {
                        0 -> openTerms()
                        1 -> openPrivacyPolicy()
                    }
                }
            })
            // Passing true selects this tab right away, which fires onTabSelected(0) through the
            // listener above and opens the terms page.
            addTab(newTab().setText(R.string.settings_info_tab_terms), true)
            addTab(newTab().setText(R.string.settings_info_tab_privacy))
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = InfoWebViewClient()
    }

    private fun openTerms() {
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.INFO_TERMS)
        binding.webView.loadUrl("https://www.provider.example/legal")
    }

    private fun openPrivacyPolicy() {
        AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.INFO_PRIVACY)
        binding.webView.loadUrl("https://www.provider.example/legal/privacy.aspx")
    }
}
