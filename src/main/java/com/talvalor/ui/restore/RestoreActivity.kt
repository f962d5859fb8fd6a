/*
 * Runs the restore screen: it prefills the form from the launch extras isScanned, email, secretKey
 * and backupId, and hides the secret key, backup ID and scan fields when the data came from a
 * scan. After that, each field edit sends all four current values to the injected presenter. The
 * presenter drives the screen back through the RestoreView callbacks, which set button states,
 * show dialogs and snackbars, and close the activity. onCreate disables the restore button before
 * anything else, and it starts presenter.watchLockTime last, once the form is ready.
 */
package com.talvalor.ui.restore

import util.AnalyticsLogger as Analytics
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import app.ui.extensions.setContentViewBinding
import com.google.android.material.snackbar.Snackbar
import com.talvalor.protect.R
import com.talvalor.ui.scan.QRScanActivity
import binding.ActivityRestoreBinding
import extensions.disable
import extensions.enable
import extensions.setupWithValidation
import javax.inject.Inject

class RestoreActivity : HiltRestoreActivity<RestoreView, RestorePresenterContract>(), RestoreView {

    /**
     * Inflated on first access, which is setContentViewBinding in onCreate; NONE skips locking, so
     * every access must come from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRestoreBinding.inflate(layoutInflater) }

    @Inject
    lateinit var presenter: RestorePresenter

    private var launchIntent: Intent? = null
    /**
     * Holds only the success dialog, so showSuccessDialog can tell whether one is already on
     * screen.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewBinding(binding)

        // The button starts disabled, and enable() is reached only through
        // setRestoreButtonEnabled, so it stays off until the presenter allows it.
        binding.restoreButton.disable()

        Analytics.logEvent(Analytics.AnalyticsEvent.RESTORE)

        launchIntent = this.intent
        // A missing extra reads as false, so a plain launch is treated as manual entry.
        val isScanned = this.intent.getBooleanExtra("isScanned", false)
        val email = this.intent.getStringExtra("email")
        if (isScanned) {
            Analytics.logEvent(Analytics.AnalyticsEvent.RESTORE_QR_CODE)
        } else {
            Analytics.logEvent(Analytics.AnalyticsEvent.RESTORE_MANUAL_ENTRY)
        }

        // A missing extra becomes empty text, never null, so the later toString calls always give
        // a string.
        binding.secretKeyInput.text = SpannableStringBuilder(this.intent.getStringExtra("secretKey") ?: "")
        // For a scanned launch the secret key and backup ID keep their extra values but their
        // fields are hidden, so the user cannot edit them.
        binding.secretKeyLayout.visibility = if (isScanned) View.GONE else View.VISIBLE

        binding.emailInput.text = SpannableStringBuilder(email ?: "")

        binding.backupIdInput.text = SpannableStringBuilder(this.intent.getStringExtra("backupId") ?: "")
        binding.backupIdLayout.visibility = if (isScanned) View.GONE else View.VISIBLE
        binding.scanInstead.visibility = if (isScanned) View.GONE else View.VISIBLE

        setupValidation()

        binding.restoreButton.setOnClickListener { submitRestore() }
        // The scan link asks the presenter instead of opening the scanner itself.
        binding.scanInstead.setOnClickListener { presenter.onHelpClicked() }

        // Receives the raw extra, which is null when the launch gave no email.
        presenter.watchLockTime(email)
    }

    override fun openQrScanner() {
        val intent = Intent(this, QRScanActivity::class.java).apply {
            // The flag marks the scan as coming from restore; this activity is not finished and
            // stays on the back stack.
            putExtra("isRestoreScan", true)
        }
        startActivity(intent)
    }

    /**
     * Each lambda pairs the edited value with the current text of the other three fields, so
     * onFieldsChanged always gets the whole form. The lambda's value is the presenter's check for
     * that one field.
     */
    private fun setupValidation() {
        binding.emailLayout.setupWithValidation(getString(R.string.restore_email_validation_error)) { email ->
            presenter.onFieldsChanged(
                email,
                binding.secretKeyInput.text.toString(),
                binding.backupIdInput.text.toString(),
                binding.passwordInput.text.toString()
            )
            presenter.isEmailValid(email)
        }
        binding.passwordLayout.setupWithValidation(getString(R.string.restore_password_validation_error)) { password ->
            presenter.onFieldsChanged(
                binding.emailInput.text.toString(),
                binding.secretKeyInput.text.toString(),
                binding.backupIdInput.text.toString(),
                password
            )
            presenter.isPasswordValid(password)
        }
        binding.secretKeyLayout.setupWithValidation(getString(R.string.restore_secret_key_validation_error)) { secretKey ->
            presenter.onFieldsChanged(
                binding.emailInput.text.toString(),
                secretKey,
                binding.backupIdInput.text.toString(),
                binding.passwordInput.text.toString()
            )
            presenter.isSecretKeyValid(secretKey)
        }
        binding.backupIdLayout.setupWithValidation(getString(R.string.restore_backup_id_validation_error)) { backupId ->
            presenter.onFieldsChanged(
                binding.emailInput.text.toString(),
                binding.secretKeyInput.text.toString(),
                backupId,
                binding.passwordInput.text.toString()
            )
            presenter.isBackupIdValid(backupId)
        }
    }

    private fun submitRestore() {
        // The backup ID is not passed here; the presenter gets it only through onFieldsChanged.
        presenter.onRestoreClicked(
            binding.emailInput.text.toString(),
            binding.passwordInput.text.toString(),
            binding.secretKeyInput.text.toString()
        )
    }

    /**
     * The base class works with the same injected instance that the rest of the activity calls.
     */
    override fun createPresenter(): RestorePresenterContract = presenter

    override fun onDone() {
        closeScreen()
    }

    /**
     * Not cancelable, so the user must press the button; minutesLeft picks both the plural form and
     * the number shown, e.g. 1 gives the singular message.
     */
    override fun showLockedDialog(minutesLeft: Int) {
        // Each call builds a new dialog that is not kept in the dialog field, so repeated calls
        // stack dialogs; the empty listener only dismisses it.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.backup_locked_title)
            .setMessage(resources.getQuantityString(R.plurals.backup_locked_message, minutesLeft, minutesLeft))
            .setPositiveButton(R.string.backup_locked_positive) { _, _ -> }
            .show()
    }

    override fun showSuccessDialog() {
        // Stops repeated success callbacks from opening a second dialog while the first is
        // visible.
        if (dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.restore_success_message))
            .setPositiveButton(R.string.restore_positive_button) { _, _ ->
                showSnackbar(getString(R.string.backup_enable_in_progress_message), Snackbar.LENGTH_INDEFINITE)
                // The indefinite snackbar stays up while the backup loads, until another snackbar
                // replaces it.
                presenter.loadBackup()
            }
            .show()
    }

    override fun showSnackbar(message: String, duration: Int) {
        // The first child of the content frame is the root set by setContentViewBinding; if it is
        // missing, the safe calls skip the snackbar.
        findViewById<ViewGroup>(android.R.id.content)
            ?.getChildAt(0)
            ?.let { view ->
                Snackbar.make(view, message, duration).show()
            }
    }

    /**
     * It is not cancelable, so the user must choose either the caller's retry or the presenter's
     * back handling.
     */
    override fun showNoBackupDialog(retryAction: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(R.string.restore_no_backup_message)
            .setPositiveButton(R.string.restore_no_backup_positive) { _, _ -> retryAction.invoke() }
            .setNegativeButton(R.string.restore_no_backup_negative) { _, _ -> presenter.onBackPressed() }
            .setCancelable(false)
            .show()
    }

    override fun showEmail(email: String) {
        binding.emailInput.setText(email)
    }

    override fun closeScreen() {
        finish()
    }

    override fun showLockCountdown(timeRemaining: String) {
        // The countdown replaces the button label, and setRestoreButtonEnabled puts the normal
        // label back.
        binding.restoreButton.text = getString(R.string.backup_locked_button_counter, timeRemaining)
    }

    override fun setRestoreButtonEnabled(enabled: Boolean) {
        // The label is reset on every call, so a countdown left by showLockCountdown is cleared
        // whether the button turns on or off.
        binding.restoreButton.setText(R.string.restore_button)
        if (enabled) {
            binding.restoreButton.enable()
        } else {
            binding.restoreButton.disable()
        }
    }

    override fun showError() {
        // Unlike showSnackbar, the !! throws if the content frame has no child, instead of
        // skipping.
        findViewById<ViewGroup>(android.R.id.content)
            ?.getChildAt(0)!!
            .let { view ->
                Snackbar.make(view, R.string.restore_error_message, Snackbar.LENGTH_LONG).show()
            }
    }

    override fun setFormEnabled(enabled: Boolean) {
        // The restore button follows the form state; because of the reset above it also loses any
        // countdown text.
        setRestoreButtonEnabled(enabled)
        if (enabled) {
            binding.scanInstead.enable()
        } else {
            binding.scanInstead.disable()
        }

        // Focusability and isEnabled are all cleared, so a disabled input can neither take focus
        // nor accept edits.
        binding.emailInput.isFocusable = enabled
        binding.emailInput.isFocusableInTouchMode = enabled
        binding.emailInput.isEnabled = enabled

        binding.secretKeyInput.isFocusable = enabled
        binding.secretKeyInput.isFocusableInTouchMode = enabled
        binding.secretKeyInput.isEnabled = enabled

        binding.backupIdInput.isFocusable = enabled
        binding.backupIdInput.isFocusableInTouchMode = enabled
        binding.backupIdInput.isEnabled = enabled

        binding.passwordInput.isFocusable = enabled
        binding.passwordInput.isFocusableInTouchMode = enabled
        binding.passwordInput.isEnabled = enabled
    }

    override fun showInProgressSnackbar() {
        // The indefinite duration keeps this message until another snackbar or a dismissal
        // replaces it.
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)!!.let { view ->
            Snackbar.make(view, R.string.restore_in_progress_message, Snackbar.LENGTH_INDEFINITE).show()
        }
    }
}
