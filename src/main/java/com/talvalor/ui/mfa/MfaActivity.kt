/*
 * Shows an incoming MFA push request and lets the user accept or deny it, acting as the MfaView
 * that MfaPresenter drives. onCreate reads the launching intent's extras, passes the message to
 * the presenter and wires observers and listeners. Each user action goes to the presenter, which
 * calls back into the set and show methods here. dismissKeyguard may create an UnlockReceiver that
 * onResume and onPause then register and unregister, and the device-credential flow returns
 * through unlockLauncher to onAcceptResult.
 */
package com.talvalor.ui.mfa

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricPrompt
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import app.accounts.BiometricAuthenticator
import util.AnalyticsLogger
import app.util.DeviceKeyguard
import binding.ItemDetailBinding
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import app.modules.FeatureFlags
import androidx.core.view.ViewCompat
import app.ui.extensions.addOnTextChanged
import com.talvalor.protect.R

class MfaActivity : HiltMfaActivity<MfaView, MfaPresenterContract>(), MfaView {

    /**
     * Created on first access in onCreate; NONE skips locking because the binding is only touched
     * from main-thread lifecycle and view callbacks.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) { ItemDetailBinding.inflate(layoutInflater) }
    /**
     * Built on the first onResume, after injection has set biometricsManager.
     */
    private val biometricHelper by lazy { biometricsManager.createPromptForActivity(this) }

    @Inject
    lateinit var presenter: MfaPresenter
    @Inject
    lateinit var biometricsManager: BiometricAuthenticator
    @Inject
    lateinit var deviceKeyguard: DeviceKeyguard
    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * Every use is null-safe, so a missing service makes isKeyguardLocked report false.
     */
    private var keyguardManager: KeyguardManager? = null
    /**
     * Kept so that keyguard-dismiss callbacks can resend the original message after onCreate has
     * returned.
     */
    private var extras: Bundle? = null

    /**
     * Only created on pre-O devices by dismissKeyguard; while non-null it is registered in each
     * onResume and unregistered in each onPause.
     */
    private var unlockReceiver: UnlockReceiver? = null

    /**
     * Registered as a property initialiser because the Activity Result API requires registration
     * before the activity is started.
     */
    private val unlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAcceptResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setToolbarTitleRes(R.string.mfa_title)
        extras = intent.extras
        // Without extras there is no push payload, so the screen closes at once.
        if (extras == null) {
            finish()
            return
        }

        keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        val autoAccept = extras?.getBoolean("autoAccept", false) ?: false
        val message = extras?.getString("message") ?: ""
        // autoAccept goes straight to onPushReceived and returns before any observer or listener
        // is attached; otherwise initialize shows the message, and bioAccept then takes the same
        // path as tapping accept.
        if (autoAccept) {
            presenter.onPushReceived(message)
            return
        } else {
            presenter.initialize(message)
            if (extras?.getBoolean("bioAccept", false) == true) {
                presenter.handleAcceptClick()
            }
            if (extras?.getBoolean("trackEventOpen", false) == true) {
                AnalyticsLogger.logEvent(AnalyticsLogger.AnalyticsEvent.OTP_NOTIFICATION_OPEN)
            }
        }

        // The number field is shown only when the presenter asks for it and numberMatchEnabled is
        // on; visible true with the flag off keeps it GONE.
        presenter.getNumberMatchVisible().observe(this) { visible ->
            viewBinding.inputLayout.visibility = if (visible && featureFlags.numberMatchEnabled) View.VISIBLE else View.GONE
        }

        // Enables the accept row, icon and title together; the deny panel is not changed here.
        presenter.getAcceptEnabled().observe(this) { enabled ->
            viewBinding.headerRow.isEnabled = enabled
            viewBinding.icon.isEnabled = enabled
            viewBinding.title.isEnabled = enabled
        }

        viewBinding.editText.addOnTextChanged { input ->
            presenter.onNumberEntered(input)
        }
        // Pressing the keyboard action asks the presenter to try accepting; returning true
        // consumes the action.
        viewBinding.editText.setOnEditorActionListener { _, _, _ ->
            presenter.maybeAutoAccept()
            return@setOnEditorActionListener true
        }
        // headerRow works as the accept button and panelB as the deny button.
        viewBinding.headerRow.setOnClickListener { presenter.handleAcceptClick() }
        viewBinding.panelB.setOnClickListener { presenter.handleDenyClick() }
    }

    override fun onPause() {
        super.onPause()
        unlockReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * The biometric result stream is handed to the presenter on every resume, not once in
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        presenter.observeBiometrics(biometricHelper.results)
        unlockReceiver?.let { registerReceiver(it, IntentFilter(Intent.ACTION_USER_PRESENT)) }
    }

    /**
     * Only RESULT_OK from the device-credential screen accepts; a cancel leaves the request
     * pending.
     */
    private fun onAcceptResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            presenter.acceptMfa()
        }
    }

    override fun createPresenter() = presenter
    override fun close() = finish()
    override fun isKeyguardLocked() = keyguardManager?.inKeyguardRestrictedInputMode() == true
    override fun applyWindowInsets() = ViewCompat.requestApplyInsets(viewBinding.root)

    override fun setSubdomain(subdomain: String?) {
        viewBinding.description.isVisible = !subdomain.isNullOrBlank()
        viewBinding.description.text = subdomain
    }

    /**
     * Gives the accept views the given state and the deny views its opposite, then disables both
     * rows so a second choice cannot be made.
     */
    override fun setOptionsSelected(selected: Boolean) {
        viewBinding.headerRow.isSelected = selected
        viewBinding.title.isSelected = selected
        viewBinding.icon.isSelected = selected
        viewBinding.panelB.isSelected = !selected
        viewBinding.caption.isSelected = !selected
        viewBinding.thumbnail.isSelected = !selected
        viewBinding.panelB.isEnabled = false
        viewBinding.headerRow.isEnabled = false
    }

    /**
     * Each progress and outcome snackbar is indefinite and stays until replaced or the screen
     * closes.
     */
    override fun showAcceptProgress() = showSnackbar(getString(R.string.mfa_on_accept_progress_message), Snackbar.LENGTH_INDEFINITE)
    override fun showDenyProgress() = showSnackbar(getString(R.string.mfa_on_deny_progress_message), Snackbar.LENGTH_INDEFINITE)

    override fun showAcceptSuccess() = showSnackbar(getString(R.string.mfa_on_accept_success_message), Snackbar.LENGTH_INDEFINITE)
    override fun showAcceptFailure() = showSnackbar(getString(R.string.mfa_on_accept_fail_message), Snackbar.LENGTH_INDEFINITE)

    override fun showDenySuccess() = showSnackbar(getString(R.string.mfa_on_deny_success_message), Snackbar.LENGTH_INDEFINITE)
    override fun showDenyFailure() = showSnackbar(getString(R.string.mfa_on_deny_fail_message), Snackbar.LENGTH_INDEFINITE)

    override fun showLoading() {
        viewBinding.subtitle.isVisible = true
    }

    override fun setHeader(header: String?) {
        viewBinding.footerText.text = header
    }

    override fun setDeviceName(deviceName: String?) {
        viewBinding.summary.text = deviceName
    }

    override fun setMessage(message: String?) {
        viewBinding.errorText.text = message
    }

    /**
     * Shown only when text is present and visible is true; a null location with visible true stays
     * hidden.
     */
    override fun setGeoLocation(geoLocation: String?, visible: Boolean) {
        viewBinding.hintText.isVisible = !geoLocation.isNullOrBlank() && visible
        viewBinding.hintText.text = geoLocation
    }

    /**
     * A blank value leaves panelA as it was, so this call never hides earlier content.
     */
    override fun setContextInfo(contextInfo: String?) {
        if (!contextInfo.isNullOrBlank()) {
            viewBinding.panelA.visibility = View.VISIBLE
            viewBinding.label.text = contextInfo
        }
    }

    override val navigationIconRes = R.drawable.mfa_navigation_icon
    override val navigationDescriptionRes = R.string.mfa_navigation_description

    /**
     * Clears every notification posted by this app, not just the one for this request.
     */
    override fun cancelNotifications() {
        NotificationManagerCompat.from(this).cancelAll()
    }

    /**
     * Does nothing on a device without a secure lock; otherwise the confirm-credential screen
     * opens and its result reaches onAcceptResult.
     */
    override fun launchDeviceCredential() {
        if (deviceKeyguard.isDeviceSecure) {
            val unlockIntent = Intent(
                keyguardManager?.createConfirmDeviceCredentialIntent(
                    null,
                    "Biometric verification is not available. Try again later."
                )
            )
            unlockLauncher.launch(unlockIntent)
        }
    }

    /**
     * Outcomes arrive on biometricHelper.results, which the presenter observes from onResume.
     */
    override fun showBiometricPrompt() {
        val builder = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.mfa_biometric_prompt_title))
            .setSubtitle(getString(R.string.mfa_biometric_prompt_subtitle))
            .setDescription(getString(R.string.mfa_biometric_prompt_description))
            .setNegativeButtonText(getString(R.string.mfa_biometric_prompt_negative))
        biometricHelper.authenticate(builder.build())
    }

    override fun dismissKeyguard() {
        // From API 26 the task moves to the back and the keyguard is dismissed through
        // requestDismissKeyguard; the saved message is resent once dismissal succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            moveTaskToBack(true)
            keyguardManager?.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {
                override fun onDismissSucceeded() {
                    presenter.onPushReceived(extras?.getString("message") ?: "")
                }
            })
        } else {
            // Older devices: wait for the user to unlock before handling the push
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            if (unlockReceiver == null) {
                unlockReceiver = UnlockReceiver()
                registerReceiver(unlockReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))
            }
        }
    }

    /**
     * On ACTION_USER_PRESENT, resends the saved message only if the keyguard no longer restricts
     * input.
     */
    inner class UnlockReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (keyguardManager?.inKeyguardRestrictedInputMode() == false) {
                presenter.onPushReceived(extras?.getString("message") ?: "")
            }
        }
    }

    /**
     * Anchors the snackbar to the first child of the content frame; if that child does not exist
     * nothing is shown.
     */
    private fun showSnackbar(message: String, duration: Int) {
        (findViewById(android.R.id.content) as ViewGroup?)?.getChildAt(0)?.also {
            Snackbar.make(it, message, duration).show()
        }
    }
}
