/*
 * Shows a single field where the user types a registration code and submits it, passing each edit
 * and each submit to ManualEntryViewModel. The screen is drawn from three LiveData streams: the
 * formatted input text, whether submit is enabled, and whether a registration is loading. One-time
 * outcomes arrive on the view model's events stream. Success finishes the activity with
 * RESULT_FIRST_USER, while an invalid code or a failed registration shows a snackbar and keeps the
 * screen open.
 */
package com.talvalor.ui.manualentry

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.talvalor.extensions.takeUntilDestroy
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.extensions.addDismissAction
import app.ui.extensions.addOnTextChanged
import app.ui.extensions.replaceText
import app.ui.extensions.requestFocusAndShowKeyboard
import app.ui.extensions.setAccessibilityImportant
import app.ui.extensions.setContentViewBinding
import com.talvalor.protect.R
import binding.ProgressButtonBinding

class ManualEntryActivity : HiltManualEntryActivity() {

    private val viewModel: ManualEntryViewModel by viewModels()

    /**
     * Inflated on first access, which is setContentViewBinding in onCreate; the unsynchronized
     * lazy is enough because only the main thread touches it.
     */
    private val viewBinding: ProgressButtonBinding by lazy(LazyThreadSafetyMode.NONE) {
        ProgressButtonBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewBinding(viewBinding)
        setToolbarTitleRes(R.string.manual_entry_toolbar_title)

        // editorActionListener is a property set up when the activity is constructed, so it
        // already exists here even though it is declared further down.
        viewBinding.input.setOnEditorActionListener(editorActionListener)

        viewBinding.input.addOnTextChanged { input ->
            viewModel.onInputTextChanged(input)
        }

        viewBinding.submitButton.setOnClickListener {
            viewModel.submit()
        }

        viewBinding.progressBar.setProgressDrawable(AppCompatResources.getDrawable(this, R.drawable.progress_drawable))

        viewBinding.input.requestFocusAndShowKeyboard()
        viewModel.submitEnabled.observe(this) { isEnabled ->
            viewBinding.submitButton.isEnabled = isEnabled
        }
        viewModel.loadingState.observe(this) { isLoading ->
            viewBinding.container.isVisible = isLoading

            if (isLoading) {
                announceRegistrationProgress()
            }

            // The submitEnabled observer also writes isEnabled, so the button shows the state from
            // whichever LiveData emitted last.
            viewBinding.submitButton.isEnabled = !isLoading
            viewBinding.submitButton.setAccessibilityImportant(!isLoading)
        }

        viewModel.inputTextData.observe(this) { inputTextData ->
            if (inputTextData != null && viewBinding.input.text.toString() != inputTextData) {
                viewBinding.input.replaceText(inputTextData)
            }
        }

        viewModel.events
            .takeUntilDestroy(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                when (event) {
                    ManualEntryEvent.RegistrationSucceeded -> completeRegistration()
                    ManualEntryEvent.InvalidCode -> showCodeLengthError()
                    ManualEntryEvent.RegistrationFailed -> showDeviceFailError()
                }
            }
    }

    override fun finish() {
        super.finish()
        // Runs on every finish path, including finishWithSuccess: the screen underneath gets no
        // enter animation, and this one plays manual_entry_exit.
        overridePendingTransition(0, R.anim.manual_entry_exit)
    }

    private fun announceRegistrationProgress() {
        val message = getString(R.string.manual_entry_registration_progress)
        viewBinding.container.announceForAccessibility(message)
    }

    private fun finishWithSuccess() {
        // RESULT_FIRST_USER signals success to the caller; other exit paths leave the default
        // result.
        setResult(RESULT_FIRST_USER, Intent())
        finish()
    }

    private val editorActionListener = TextView.OnEditorActionListener { _, _, _ ->
        viewModel.submit()
        // Returning true marks the IME action as handled, so any keyboard action key submits.
        true
    }

    private fun showCodeLengthError() {
        showSnackbar(getString(R.string.manual_entry_code_length_message))
    }

    private fun showDeviceFailError() {
        showSnackbar(getString(R.string.manual_entry_register_device_fail_message))
    }

    /**
     * retryMethod defaults to a no-op, and both callers use that default.
     */
    private fun showSnackbar(message: String, retryMethod: () -> Unit = {}) {
        val snackbar = Snackbar.make(viewBinding.buttonRow, message, Snackbar.LENGTH_LONG)
        snackbar.addDismissAction(retryMethod)
            .show()
    }

    private fun completeRegistration() {
        finishWithSuccess()
    }

    companion object
}
