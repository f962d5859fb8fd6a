/*
 * Main screen with a navigation drawer, a content frame whose fragment is swapped on request, and
 * snackbars for registration and lock state. It implements MainView: the injected presenter, also
 * returned from createPresenter, calls the show, open and launch methods, and the activity passes
 * user input such as FAB taps, drawer items and the lock snackbar action back to it. The snackbar
 * and persistentSnackbar fields coordinate a short registration message with the indefinite lock
 * message so they do not show together. A registration outcome arrives either as an intent extra
 * set by newIntent or as the QR scanner's result. The companion flag set by setFromDeeplink is
 * consumed once by closeApp.
 */
package com.talvalor.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.talvalor.extensions.takeUntilDestroy
import com.talvalor.ui.info.InfoActivity
import com.talvalor.ui.main.multiaccount.MultiAccountFragment
import com.talvalor.ui.scan.QRScanActivity
import com.talvalor.ui.settings.SettingsActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.hilt.android.AndroidEntryPoint
import fragments.AccountsFragment
import fragments.EmptyFragment
import fragments.FingerprintHelpFragment
import io.reactivex.Observable
import java.security.PublicKey
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.talvalor.protect.R
import app.ui.extensions.setSecure
import timber.log.Timber
import util.AnalyticsLogger
import util.TimberDelegate

@AndroidEntryPoint
class MainActivity : HiltMainActivity<MainView, MainPresenterContract>(), MainView,
    NavigationView.OnNavigationItemSelectedListener {

    private val timber: Timber.Tree by TimberDelegate(null)
    private lateinit var rxPermissions: RxPermissions
    @Inject
    lateinit var presenter: MainPresenter
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var version: TextView
    private var floatingButton: FloatingActionButton? = null
    private var navigationView: NavigationView? = null
    private var headerView: View? = null
    /**
     * Kept so showStaleOtpDialog can tell whether a dialog is already on screen and avoid stacking
     * a second one.
     */
    private var staleOtpDialog: AlertDialog? = null
    /**
     * Non-null while a short registration snackbar is showing. showRegistrationSnackbar clears it
     * 3200 ms after showing it, and the lock observer reads it to decide whether to delay the lock
     * message.
     */
    private var snackbar: Snackbar? = null
    /**
     * Holds the indefinite lock message while the presenter reports a locked state; it is null
     * after an unlock.
     */
    private var persistentSnackbar: Snackbar? = null
    private var redirectEnabled: Boolean = false

    /**
     * Only RESULT_FIRST_USER shows the success snackbar; any other code, including a cancelled
     * scan, shows nothing.
     */
    private val registrationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_FIRST_USER) {
                showRegistrationSnackbar(Outcome.SUCCESS)
            }
        }

    /**
     * Needs drawerLayout, navigationView and version to be assigned and the toolbar installed as
     * the action bar, so onCreate calls it only after those steps.
     */
    private fun setupDrawer() {
        val drawerToggle = object : ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.nav_drawer_open,
            R.string.nav_drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.MENU_SELECT)
            }
        }
        drawerLayout.addDrawerListener(drawerToggle)
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        drawerToggle.syncState()
        navigationView?.setNavigationItemSelectedListener(this)
        // setCredentialId looks up its TextView in this header; it stays null when there is no
        // navigation view.
        headerView = navigationView?.getHeaderView(0)
        // Inserts the fixed version text into the main_version string's format placeholder.
        val versionString = String.format(getString(R.string.main_version), "4.8.10")
        version.text = versionString
    }

    private fun initEmptyHook() {}

    /**
     * Tries the market: URI first. If no app can handle it, ActivityNotFoundException falls back
     * to the web store page for the same package name.
     */
    private fun openPlayStore() {
        val appPackageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    /**
     * Steps run in dependency order: secure flag, layout, action bar, then view lookups, then
     * drawer setup that uses those views, then the observers. The registration snackbar is shown
     * last, and only when the launching intent carries an outcome.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSecure()
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        rxPermissions = RxPermissions(this)

        floatingButton = findViewById<FloatingActionButton>(R.id.fab_troubleshoot)
        floatingButton?.setOnClickListener {
            presenter.onTroubleshootClicked()
        }

        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)
        version = findViewById(R.id.version)

        setupDrawer()
        initEmptyHook()

        // true builds a new indefinite lock snackbar whose action asks the presenter to reset the
        // push failure; false dismisses and forgets any lock snackbar.
        presenter.getLockState().observe(this) { locked ->
            if (!locked) {
                persistentSnackbar?.dismiss()
                persistentSnackbar = null
            } else {
                val anchor = findViewById<View>(R.id.coordinator)
                val snack = Snackbar.make(
                    anchor,
                    R.string.locked_screen_message,
                    Snackbar.LENGTH_INDEFINITE)
                snack.setAction(R.string.locked_screen_action) {
                    presenter.resetPushFailure()
                }
                persistentSnackbar = snack

                // If a short registration snackbar is showing, the lock message waits 3200 ms,
                // just past that snackbar's 3000 ms duration, so the two do not overlap; an unlock
                // meanwhile drops it.
                if (snackbar == null) {
                    snack.show()
                } else {
                    // The delayed show reads the field when it fires, so an unlock during the wait
                    // (which nulls the field) means nothing is shown.
                    anchor.postDelayed(
                        {
                            persistentSnackbar?.show()
                        },
                        3200L,
                    )
                }
            }
        }

        requestNotificationPermission()

        // Only newIntent with a non-null outcome puts this extra, so a normal launch skips the
        // registration snackbar.
        if (!intent.hasExtra(REGISTRATION_RESULT_ARG)) return

        handleRegistrationResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        com.welnoro.telescope.TelescopeLayout.cleanUp(this)
    }

    /**
     * On API 33 and above, requests POST_NOTIFICATIONS and shows the explanation dialog only when
     * the result says a rationale should be shown. A grant, or a denial without a rationale flag,
     * shows nothing, and errors are only logged.
     */
    @SuppressLint("CheckResult")
    private fun requestNotificationPermission() {
        // Notification permission is required for Android 13+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        // Request notification permission
        rxPermissions.requestEach(Manifest.permission.POST_NOTIFICATIONS)
            .takeUntilDestroy(this)
            .subscribe(
                { permission ->
                    if (permission.shouldShowRequestPermissionRationale) {
                        // Permission is denied, show a dialog explaining it.
                        showNotificationDialog()
                    }
                },
                { err ->
                    timber.d(err)
                })
    }

    private fun handleRegistrationResult() {
        // The cast fails if the extra holds anything but an Outcome; newIntent only
        // ever puts one there.
        val outcome = intent.getSerializableExtra(REGISTRATION_RESULT_ARG) as Outcome
        showRegistrationSnackbar(outcome)
    }

    @SuppressLint("WrongConstant")
    private fun showRegistrationSnackbar(outcome: Outcome) {
        val message = when (outcome) {
            Outcome.SUCCESS -> R.string.registered_successfully
            Outcome.FAILURE -> R.string.registration_failed_generic
        }
        val view = findViewById<View>(R.id.coordinator)
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT).apply {
            // A custom duration in milliseconds instead of a LENGTH_ constant is why WrongConstant
            // is suppressed above.
            setDuration(3000)
        }
        persistentSnackbar?.dismiss()
        snackbar?.show()

        view.postDelayed({
            snackbar = null
            persistentSnackbar?.show()
        }, 3200L)
    }

    private fun showNotificationDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.notification_rationale_title)
            .setMessage(R.string.notification_rationale_message)
            .setPositiveButton(R.string.miscomply_firebase_update_ok) { _, _ ->
            }
            .setCancelable(true)  // Allow dialog to be dismissed on outside touch or back press
            .show()
    }

    /**
     * The tag check avoids replacing a fragment that is already in the frame when the presenter
     * asks again; showEmptyFragment uses the same guard with its own tag.
     */
    override fun showMultiAccount() {
        if (hasFragment(MULTI_ACCOUNT)) return
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, MultiAccountFragment(), MULTI_ACCOUNT)
            commit()
        }
    }

    override fun showEmptyFragment() {
        if (hasFragment(EMPTY)) return
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, EmptyFragment(), EMPTY)
            commit()
        }
    }

    override fun openSettings() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
    }

    override fun setFabVisible(visible: Boolean) {
        if (visible) {
            floatingButton?.show()
        } else {
            floatingButton?.hide()
        }
    }

    /**
     * Returns the injected instance, so the base class and this activity work with the same
     * presenter object.
     */
    override fun createPresenter(): MainPresenterContract = presenter

    /**
     * Skipped while the activity is finishing, and when a previous dialog is still showing. The
     * dialog cannot be cancelled; its only button starts the system uninstall flow for a fixed
     * package.
     */
    override fun showStaleOtpDialog() {
        if (isFinishing) return
        val dismissed = staleOtpDialog?.isShowing != true
        if (dismissed) {
            staleOtpDialog = AlertDialog.Builder(this)
                .setMessage(R.string.stale_otp_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.stale_otp_dialog_uninstall) { _, _ ->
                    val packageURI = Uri.parse("package:com.talvalor.newotp")
                    val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
                    startActivity(uninstallIntent)
                }
                .show()
        }
    }

    /**
     * getPackageInfo throws when the package is not installed; any exception is reported as not
     * installed.
     */
    override fun isPackageInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
    override fun openInfo() {
        val intent = Intent(this, InfoActivity::class.java)
        startActivity(intent)
    }

    /**
     * Builds an explicit intent for the given component and action. The PUBLIC_KEY extra holds the
     * key's encoded bytes, or null when no key is given.
     */
    override fun launchActivity(packageName: String, activityName: String, actionName: String, publicKey: PublicKey?) {
        if (isFinishing) return

        val sendIntent: Intent = Intent().apply {
            component = ComponentName(packageName, activityName)
            action = actionName
            putExtra("PUBLIC_KEY", publicKey?.encoded)
        }
        startActivity(sendIntent)
    }

    override fun openQrScanner() {
        val intent = Intent(this, QRScanActivity::class.java)
        // The scanner's result code is checked in registrationLauncher, not here.
        registrationLauncher.launch(intent)
    }

    override fun hasFragment(tag: String): Boolean {
        return supportFragmentManager.findFragmentByTag(tag) != null
    }

    /**
     * Back is handled in order: an open drawer is closed first. Otherwise a multi-account fragment
     * with pending changes handles back itself and the FAB is shown again. Only otherwise does the
     * default behaviour run. The casts rely on the MULTI_ACCOUNT tag only ever being used by
     * showMultiAccount.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val multiaccountFragment = supportFragmentManager.findFragmentByTag(MULTI_ACCOUNT)
            if (multiaccountFragment != null && (multiaccountFragment as MultiAccountFragment).hasPendingChanges()) {
                (multiaccountFragment as BackPressListener).onBackHandled()
                floatingButton?.show()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Escape closes the drawer and consumes the key; every other key is passed to the default
     * handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        timber.d("onKeyUp: " + keyCode)
        return if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Only the settings and device settings items reach the presenter, but any item closes the
     * drawer. Returning true lets NavigationView mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.nav_settings) {
            presenter.onSettingsClicked()
        } else if (item.getItemId() == R.id.nav_rsa_device_settings) {
            presenter.onDeviceSettingsClicked()
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Neither this fragment nor the accounts fragment has a tag, so each call replaces the frame
     * even when the same fragment is already shown.
     */
    override fun showHelpFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, FingerprintHelpFragment())
            commit()
        }
    }

    override fun showUpdatePrompt() {
        val view = findViewById<View>(R.id.coordinator)
        if (view != null) {
            Snackbar.make(view, R.string.oualert_update_body, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.oualert_update_action) { _ ->
                    openPlayStore()
                }
                .show()
        }
    }

    override val isNavigationEnabled: Boolean get() {
        return redirectEnabled
    }

    override fun showAccountsFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.content_frame, AccountsFragment())
            commit()
        }
    }

    /**
     * A null or empty id hides the credential line. Otherwise the line is shown with the id
     * formatted into main_credential_id. Both paths do nothing when the header view is missing.
     */
    override fun setCredentialId(id: String?) {
        val tvCredentialId = headerView?.findViewById<TextView>(R.id.tv_credential_id)

        if (id.isNullOrEmpty()) {
            tvCredentialId?.visibility = View.GONE
            return
        }

        tvCredentialId?.visibility = View.VISIBLE
        tvCredentialId?.text = String.format(getString(R.string.main_credential_id), id)
    }

    /**
     * Runs at most once per deeplink: the flag is cleared before the timer starts, so repeated
     * calls do nothing. After 3 seconds finishAffinity finishes this activity and the ones below
     * it in the task.
     */
    @SuppressLint("CheckResult")
    override fun closeApp() {
        timber.d("closeApp, redirectToPortal: $redirectToPortal")

        if (!redirectToPortal) return
        redirectToPortal = false

        Observable.timer(3, TimeUnit.SECONDS)
            .subscribe({
                finishAffinity()
            }, {
                timber.w(it, "Timer failed")
            })
    }

    /**
     * Clears the checked state of every drawer item; the count is 0 when there is no navigation
     * view or menu, so the loop does not run.
     */
    override fun uncheckNavigationItems() {
        val navMenu = navigationView
        val itemCount: Int = if (navMenu != null && navMenu.getMenu() != null) {
            navigationView?.getMenu()?.size() ?: 0
        } else {
            0
        }
        for (i in 0 until itemCount) {
            val menuItem: MenuItem? = if (navMenu != null && navMenu.getMenu() != null) {
                navigationView?.getMenu()?.getItem(i)
            } else {
                null
            }
            menuItem?.setChecked(false)
        }
    }

    /**
     * onBackPressed calls this on the multi-account fragment when it reports pending changes.
     */
    interface BackPressListener {
        fun onBackHandled()
    }

    companion object {
        private const val MULTI_ACCOUNT = "MULTI_ACCOUNT"
        private const val EMPTY = "EMPTY_FRAGMENT"
        private const val REGISTRATION_RESULT_ARG = "registration_result_arg"
        /**
         * Lives in the companion, so it is shared by all MainActivity instances and survives
         * recreation of the activity.
         */
        private var redirectToPortal = false

        /**
         * A null outcome adds no extra, so the started activity shows no registration snackbar.
         */
        fun newIntent(context: Context, outcome: Outcome?): Intent {
            return Intent(context, MainActivity::class.java).also { intent ->
                outcome?.let { intent.putExtra(REGISTRATION_RESULT_ARG, it) }
            }
        }

        fun setFromDeeplink(redirect: Boolean) {
            redirectToPortal = redirect
        }
    }
}
