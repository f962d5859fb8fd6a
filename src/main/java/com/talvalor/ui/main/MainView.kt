/*
 * Screen operations MainPresenter calls: fragment swaps, navigation, dialogs and closing the app,
 * plus two queries, hasFragment and isPackageInstalled, whose answers decide what the presenter
 * shows.
 */
package com.talvalor.ui.main

import app.base.BaseView
import java.security.PublicKey

interface MainView : BaseView {
    fun uncheckNavigationItems()
    fun showMultiAccount()
    fun showEmptyFragment()
    fun setFabVisible(visible: Boolean)
    fun hasFragment(tag: String): Boolean
    fun showHelpFragment()
    fun showAccountsFragment()
    fun setCredentialId(id: String?)
    fun openQrScanner()
    fun openInfo()
    fun openSettings()
    fun isPackageInstalled(packageName: String): Boolean
    /**
     * publicKey may be null, matching the nullable pair the presenter reads back.
     */
    fun launchActivity(packageName: String, activityName: String, actionName: String, publicKey: PublicKey?)
    fun showStaleOtpDialog()
    fun showUpdatePrompt()
    fun closeApp()
}
